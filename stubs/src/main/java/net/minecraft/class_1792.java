// Stand-in for the game's Item: one instance per id in the item registry (class_7923.field_41178).
package net.minecraft;

public class class_1792 {
}
