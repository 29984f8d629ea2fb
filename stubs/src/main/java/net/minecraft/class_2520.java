// Stand-in for the game's NbtElement; toString() gives the element's SNBT text.
package net.minecraft;

public interface class_2520 {
}
