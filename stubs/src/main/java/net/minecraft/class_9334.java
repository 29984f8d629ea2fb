// Stand-in for the game's DataComponentTypes: only the custom name is modelled.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_2561> field_49631 = new class_9331<>();

    private class_9334() {
    }
}
