// Stand-in for the game's RenderTickCounter, handed to HUD elements; nothing of it is read here.
package net.minecraft;

public interface class_9779 {
}
