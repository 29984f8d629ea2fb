// Stand-in for the game's ClientWorld: only its registries are asked for.
package net.minecraft;

public class class_638 {
    /** getRegistryManager */
    public class_7225.class_7874 method_30349() {
        return new class_7225.class_7874() {
        };
    }
}
