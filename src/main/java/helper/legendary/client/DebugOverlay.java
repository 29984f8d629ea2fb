/*
 * Draws a column of five debug-capture buttons at the right edge of an open screen while
 * DebugSession.enabled is set, plus a short status block under them. layout rebuilds the button
 * boxes from the screen width on every call, so render and handleClick see the same positions and
 * the same active button for the current mode. handleClick tries the buttons first; if none is hit
 * and a capture mode is active, a click on the hovered slot is passed to
 * DebugSession.handleSlotClick together with the shift state. The boolean it returns tells the
 * caller whether the overlay used the click.
 */
package helper.legendary.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Кнопки дебаг-захвата, рисуемые в правой части открытого экрана.
 */
@Environment(EnvType.CLIENT)
public final class DebugOverlay {
    private static final int BUTTON_W = 180;
    private static final int BUTTON_H = 18;
    private static final int PAD = 4;

    private DebugOverlay() {
    }

    /** Возвращает true, если клик поглощён оверлеем. */
    public static boolean handleClick(class_437 screen, double mouseX, double mouseY, int button, class_1735 hoveredSlot) {
        // Only button 0 is handled; with the overlay off nothing is consumed.
        if (!DebugSession.enabled || button != 0) {
            return false;
        }
        // Buttons win over any slot lying under them, since this check returns before the slot
        // check.
        for (ButtonBox box : layout(screen)) {
            if (box.contains(mouseX, mouseY)) {
                box.onClick.run();
                return true;
            }
        }
        // In IDLE mode slot clicks fall through to the screen, so capture only happens after a
        // mode button was pressed.
        if (DebugSession.mode != DebugSession.CaptureMode.IDLE && hoveredSlot != null && hoveredSlot.method_7681()) {
            // Either shift key counts, read from the game window.
            boolean shift = GLFW.glfwGetKey(class_310.method_1551().method_22683().method_4490(), GLFW.GLFW_KEY_LEFT_SHIFT) == GLFW.GLFW_PRESS
                    || GLFW.glfwGetKey(class_310.method_1551().method_22683().method_4490(), GLFW.GLFW_KEY_RIGHT_SHIFT) == GLFW.GLFW_PRESS;
            DebugSession.handleSlotClick(hoveredSlot.method_7677(), shift);
            return true;
        }
        return false;
    }

    public static void render(class_437 screen, class_332 context, int mouseX, int mouseY, class_1735 hoveredSlot) {
        if (!DebugSession.enabled) {
            return;
        }
        class_327 tr = class_310.method_1551().field_1772;
        // Must match layout's x and y. For a screen 480 wide, x = 480 - 180 - 8 = 292, so buttons
        // span 292 to 472 and y starts at 8.
        int x = screen.field_22789 - BUTTON_W - PAD * 2;
        int y = PAD * 2;

        // Background runs from y - PAD to y + 166, covering the five buttons (ending at 8 + 4 * 22
        // + 18 = 114) and the three info lines starting at 120.
        context.method_25294(x - PAD, y - PAD, x + BUTTON_W + PAD, y + 166, 0xC0101018);

        for (ButtonBox box : layout(screen)) {
            boolean hover = box.contains(mouseX, mouseY);
            // An active button keeps its active colour even under the mouse; the hover colour
            // applies only to inactive ones.
            int bg = box.active ? 0xFF2E7D32 : (hover ? 0xFF3A3A55 : 0xFF2A2A3A);
            context.method_25294(box.x, box.y, box.x + box.w, box.y + box.h, bg);
            // The label sits 6 px in and 5 px down inside the 18 px high box.
            context.method_51433(tr, box.label, box.x + 6, box.y + 5, 0xFFFFFFFF, false);
        }

        // The factor 5 is the button count from layout: with y = 8 this gives 8 + 5 * 22 + 2 =
        // 120. Adding a button means changing this factor and the background height too.
        int infoY = y + (BUTTON_H + PAD) * 5 + 2;
        String resultText = DebugSession.result == null ? "не выбран" : DebugSession.result.label();
        context.method_51439(tr, class_2561.method_43470("Итог: " + resultText), x, infoY, 0xFFFFD47F, false);
        context.method_51439(tr, class_2561.method_43470("Ингредиентов: " + DebugSession.ingredients.size()), x, infoY + 12, 0xFFAAAAFF, false);

        // Slot details take precedence; the capture prompt shows only when no hovered slot passes
        // the method_7681 check.
        if (hoveredSlot != null && hoveredSlot.method_7681()) {
            class_1799 stack = hoveredSlot.method_7677();
            context.method_51439(tr, class_2561.method_43470("Слот: " + stack.method_7964().getString() + " x" + stack.method_7947()), x, infoY + 24, 0xFFFFFFFF, false);
        } else if (DebugSession.mode != DebugSession.CaptureMode.IDLE) {
            context.method_51439(tr, class_2561.method_43470("Кликни по нужному слоту"), x, infoY + 24, 0xFF55FF55, false);
        }
    }

    /**
     * Repeats render's x and y start; the two must change together or clicks and drawn buttons
     * drift apart.
     */
    private static List<ButtonBox> layout(class_437 screen) {
        List<ButtonBox> boxes = new ArrayList<>();
        int x = screen.field_22789 - BUTTON_W - PAD * 2;
        int y = PAD * 2;
        // active is read from the current mode when the list is built, so the highlight follows
        // mode changes from frame to frame.
        boxes.add(new ButtonBox(x, y, BUTTON_W, BUTTON_H, "Выбрать итог крафта", DebugSession.mode == DebugSession.CaptureMode.RESULT,
                () -> DebugSession.setMode(DebugSession.CaptureMode.RESULT)));
        y += BUTTON_H + PAD;
        boxes.add(new ButtonBox(x, y, BUTTON_W, BUTTON_H, "Выбрать ингредиенты", DebugSession.mode == DebugSession.CaptureMode.INGREDIENTS,
                () -> DebugSession.setMode(DebugSession.CaptureMode.INGREDIENTS)));
        y += BUTTON_H + PAD;
        boxes.add(new ButtonBox(x, y, BUTTON_W, BUTTON_H, "Сохранить рецепт", false, DebugSession::saveDraft));
        y += BUTTON_H + PAD;
        boxes.add(new ButtonBox(x, y, BUTTON_W, BUTTON_H, "Отменить ингредиент", false, DebugSession::undoLastIngredient));
        y += BUTTON_H + PAD;
        boxes.add(new ButtonBox(x, y, BUTTON_W, BUTTON_H, "Отменить рецепт", false, DebugSession::cancelDraft));
        return boxes;
    }

    @Environment(EnvType.CLIENT)
    private static final class ButtonBox {
        final int x;
        final int y;
        final int w;
        final int h;
        final String label;
        final boolean active;
        final Runnable onClick;

        ButtonBox(int x, int y, int w, int h, String label, boolean active, Runnable onClick) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            this.label = label;
            this.active = active;
            this.onClick = onClick;
        }

        boolean contains(double mx, double my) {
            // Edges are inclusive, so a box 180 wide accepts mouse x from x to x + 180, which is
            // 181 columns.
            return mx >= x && mx <= x + w && my >= y && my <= y + h;
        }
    }
}
