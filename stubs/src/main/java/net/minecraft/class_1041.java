// Stand-in for the game's Window. GLFW is never initialised (there is no window), so the handle is
// a plain non-zero number, and GLFW reads every key on it as released.
package net.minecraft;

public class class_1041 {
    public long method_4490() {
        return 1L;
    }
}
