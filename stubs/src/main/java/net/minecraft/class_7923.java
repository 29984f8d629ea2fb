// Stand-in for the game's Registries: the item registry, filled with a few vanilla items.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2378<>();

    static {
        // Only these items exist here; any other vanilla id is unknown.
        for (String id : new String[]{"air", "barrier", "stick", "string", "paper", "book", "diamond", "emerald",
                "iron_ingot", "gold_ingot", "netherite_ingot", "nether_star", "blaze_rod", "ender_pearl",
                "dragon_breath", "echo_shard", "totem_of_undying", "elytra", "trident", "diamond_sword",
                "netherite_sword", "diamond_pickaxe", "netherite_pickaxe", "bow", "enchanted_book"}) {
            field_41178.register(class_2960.method_60655("minecraft", id), new class_1792());
        }
    }

    private class_7923() {
    }
}
