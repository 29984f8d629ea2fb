// Stand-in for the game's ComponentType: the key of one data component of a stack.
package net.minecraft;

public final class class_9331<T> {
}
