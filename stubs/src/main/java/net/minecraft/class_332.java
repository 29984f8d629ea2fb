// Stand-in for the game's DrawContext: nothing is rasterised. Each fill, text and item is recorded
// at the screen position its matrix stack gives, so a frame can be printed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    public final List<String> draws = new ArrayList<>();

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        draws.add(String.format("fill %s %s #%08X", at(x1, y1), at(x2, y2), color));
    }

    /** drawText */
    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        draws.add(String.format("text %s #%08X \"%s\"", at(x, y), color, text));
    }

    /** drawText */
    public void method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        method_51433(font, text.getString(), x, y, color, shadow);
    }

    /** drawCenteredTextWithShadow */
    public void method_25300(class_327 font, String text, int centerX, int y, int color) {
        method_51433(font, text, centerX - font.method_1727(text) / 2, y, color, true);
    }

    /** drawItem: 16 px at scale 1. */
    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) {
            draws.add(String.format("item %s size %d %s \"%s\" x%d", at(x, y), Math.round(16 * matrices.m00()),
                    class_7923.field_41178.method_10221(stack.method_7909()), stack.method_7964().getString(), stack.method_7947()));
        }
    }

    private String at(int x, int y) {
        Vector2f p = matrices.transformPosition(x, y, new Vector2f());
        return Math.round(p.x) + "," + Math.round(p.y);
    }
}
