// Stand-in for the game's GameOptions: only the F1 hide-HUD flag.
package net.minecraft;

public class class_315 {
    public boolean field_1842;
}
