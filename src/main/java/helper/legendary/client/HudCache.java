/*
 * Rebuilds, on each tick call, the two lists the HUD draws from: a compact icon entry for every
 * uncrafted recipe and up to MAX_PINNED detailed blocks with per-ingredient progress. tick clears
 * both lists, refreshes the InventoryCounts snapshot, then walks the current server's recipes,
 * combining CraftedTracker state with inventory counts. LegendaryHud draws these lists and
 * HudLayout sizes its drag boxes from them, so both reflect whatever the latest tick produced. The
 * client tick handler calls tick, and HudMoveScreen calls it on each frame it renders.
 */
package helper.legendary.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_310;

/** Данные для основного и микро-HUD. */
@Environment(EnvType.CLIENT)
public final class HudCache {

    /**
     * Shared mutable lists read by the renderer and layout code; because they are cleared first,
     * every early return in tick leaves them empty rather than stale.
     */
    public static final List<MicroEntry> micro = new ArrayList<>();
    public static final List<PinnedEntry> pinned = new ArrayList<>();

    private HudCache() {
    }

    public static void tick(class_310 client) {
        micro.clear();
        pinned.clear();

        if (client.field_1724 == null) {
            return;
        }
        // With overlays hidden, the lists are still filled while HudMoveScreen is open, so the
        // edit screen can draw and hit-test both boxes.
        if (!ModConfig.get().overlaysVisible && !(client.field_1755 instanceof HudMoveScreen)) {
            return;
        }

        // Must run before canCraft and the per-ingredient counts below, which only read the
        // snapshot; skipping it would show the previous tick's inventory.
        InventoryCounts.refresh(client);
        ModConfig config = ModConfig.get();

        for (LegendaryRecipe recipe : config.recipesForCurrentServer()) {
            boolean crafted = CraftedTracker.isCrafted(recipe.id);
            List<ItemFingerprint> ingredients = recipe.mergedIngredients();
            // A crafted recipe is never reported as craftable, and its inventory is not checked.
            boolean can = !crafted && canCraft(ingredients);

            if (!crafted && config.microHudEnabled) {
                micro.add(new MicroEntry(recipe.icon(), can));
            }

            // At most MAX_PINNED pinned blocks, taken in recipe order. Later pinned recipes are
            // dropped silently.
            if (config.hudEnabled && recipe.pinned && pinned.size() < ModConfig.MAX_PINNED) {
                PinnedEntry block = new PinnedEntry(recipe.icon(), recipe.name(), crafted, can, new ArrayList<>());
                for (ItemFingerprint ingredient : ingredients) {
                    int have = InventoryCounts.count(ingredient);
                    int need = ingredient.count;
                    // Example: 3 matching items against a need of 5 gives the text "label [3/5]"
                    // with enough false.
                    block.lines.add(new Line(
                            ingredient.label() + " [" + have + "/" + need + "]",
                            crafted,
                            have >= need
                    ));
                }
                pinned.add(block);
            }
        }
    }

    private static boolean canCraft(List<ItemFingerprint> ingredients) {
        // A recipe with no ingredients counts as not craftable instead of trivially satisfied.
        if (ingredients.isEmpty()) {
            return false;
        }
        for (ItemFingerprint ingredient : ingredients) {
            if (InventoryCounts.count(ingredient) < ingredient.count) {
                return false;
            }
        }
        return true;
    }

    @Environment(EnvType.CLIENT)
    public record MicroEntry(class_1799 icon, boolean canCraft) {
    }

    @Environment(EnvType.CLIENT)
    public static final class PinnedEntry {
        public final class_1799 icon;
        public final String name;
        public final boolean crafted;
        public final boolean canCraft;
        public final List<Line> lines;

        public PinnedEntry(class_1799 icon, String name, boolean crafted,
                           boolean canCraft, List<Line> lines) {
            this.icon = icon;
            this.name = name;
            this.crafted = crafted;
            this.canCraft = canCraft;
            this.lines = lines;
        }
    }

    @Environment(EnvType.CLIENT)
    public record Line(String text, boolean crafted, boolean enough) {
    }
}
