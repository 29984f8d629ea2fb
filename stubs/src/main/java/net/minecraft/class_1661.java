// Stand-in for the game's PlayerInventory: 36 slots, 0 to 8 the hotbar.
package net.minecraft;

import java.util.Arrays;

public final class class_1661 {
    private final class_1799[] stacks = new class_1799[36];

    public class_1661() {
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public int method_5439() {
        return stacks.length;
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    /** getEmptySlot: the first free slot, or -1. */
    public int method_7376() {
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i].method_7960()) return i;
        }
        return -1;
    }
}
