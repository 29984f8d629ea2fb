// Stand-in for the game's HandledScreen (a container screen): shows the player's 36 inventory slots
// in the vanilla layout (one background fill, then the items), tracks the slot under the mouse in
// field_2787 as it renders, and a left click on a slot swaps its stack with the cursor stack.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected class_1735 field_2787;
    private final List<class_1735> slots = new ArrayList<>();

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        for (int i = 0; i < inventory.method_5439(); i++) {
            // Hotbar (0-8) at the bottom, the main inventory rows above it.
            slots.add(new class_1735(inventory, i, 8 + (i % 9) * 18, i < 9 ? 142 : 84 + (i / 9 - 1) * 18));
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int left = (field_22789 - 176) / 2;
        int top = (field_22790 - 166) / 2;
        context.method_25294(left, top, left + 176, top + 166, 0xFFC6C6C6);
        context.method_51439(field_22793, field_22785, left + 8, top + 6, 0xFF404040, false);
        field_2787 = null;
        for (class_1735 slot : slots) {
            int x = left + slot.field_7873;
            int y = top + slot.field_7872;
            context.method_51427(slot.method_7677(), x, y);
            if (mouseX >= x - 1 && mouseX < x + 17 && mouseY >= y - 1 && mouseY < y + 17) {
                field_2787 = slot;
            }
        }
        context.method_51427(field_2797.method_34255(), mouseX - 8, mouseY - 8);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (field_2787 != null && click.method_74245() == 0) {
            class_1799 cursor = field_2797.method_34255();
            field_2797.method_34254(field_2787.method_7677());
            field_2787.method_7673(cursor);
            return true;
        }
        return super.method_25402(click, doubled);
    }
}
