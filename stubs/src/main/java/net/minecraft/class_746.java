// Stand-in for the game's ClientPlayerEntity: an inventory, a screen handler with the cursor stack,
// and chat messages sent to the player, printed as "[chat] ...".
package net.minecraft;

public class class_746 {
    private final class_1661 inventory = new class_1661();
    public final class_1703 field_7512 = new class_1703();

    public class_1661 method_31548() {
        return inventory;
    }

    /** sendMessage; overlay messages go to the action bar. */
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[actionbar] " : "[chat] ") + message.getString());
    }

    /** getRegistryManager */
    public class_7225.class_7874 method_56673() {
        return new class_7225.class_7874() {
        };
    }
}
