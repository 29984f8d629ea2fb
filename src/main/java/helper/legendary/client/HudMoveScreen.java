/*
 * Edit screen where a left-button drag moves either HUD. A press picks the box under the cursor
 * and records the grab offset, each drag event writes the clamped new corner into ModConfig, a
 * release saves the config, and closing saves again and returns to the parent screen. Rendering
 * rebuilds HudCache every frame and draws both HUDs via renderForEdit, so they stay visible here
 * even when overlays are switched off.
 */
package helper.legendary.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;

/** Перетаскивание микро-HUD и закреплённых крафтов мышью. */
@Environment(EnvType.CLIENT)
public class HudMoveScreen extends class_437 {

    @Environment(EnvType.CLIENT)
    private enum Dragging {
        NONE,
        MICRO,
        PINNED
    }

    private final class_437 parent;
    /**
     * NONE between presses; set on a press inside a box and reset on release.
     */
    private Dragging dragging = Dragging.NONE;
    /**
     * Offset from the box's top-left corner to the cursor at press time, so the box moves with the
     * cursor instead of snapping its corner to it.
     */
    private double grabX;
    private double grabY;

    public HudMoveScreen(class_437 parent) {
        super(class_2561.method_43470("Перемещение HUD"));
        this.parent = parent;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0x66000000);
        // Refreshes the lists each frame; HudCache.tick fills them while this screen is open even
        // if overlays are hidden.
        HudCache.tick(this.field_22787);
        LegendaryHud.renderForEdit(graphics);
        graphics.method_25300(
                this.field_22793,
                "Перетащи микро-HUD или полные крафты. Esc — сохранить.",
                this.field_22789 / 2,
                8,
                0xFFFFFFFF
        );
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Only button 0 starts a drag; other buttons go to the default handling.
        if (click.method_74245() != 0) {
            return super.method_25402(click, doubled);
        }
        ModConfig config = ModConfig.get();
        // The micro box is tested first, so where the two boxes overlap the micro HUD is the one
        // dragged.
        if (HudLayout.inMicro(click.comp_4798(), click.comp_4799())) {
            this.dragging = Dragging.MICRO;
            this.grabX = click.comp_4798() - config.microHudX;
            this.grabY = click.comp_4799() - config.microHudY;
            return true;
        }
        if (HudLayout.inPinned(click.comp_4798(), click.comp_4799())) {
            this.dragging = Dragging.PINNED;
            this.grabX = click.comp_4798() - config.hudX;
            this.grabY = click.comp_4799() - config.hudY;
            return true;
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25403(class_11909 click, double dragX, double dragY) {
        if (this.dragging == Dragging.NONE) {
            return super.method_25403(click, dragX, dragY);
        }
        ModConfig config = ModConfig.get();
        // The corner stays at least 8 px inside the right and bottom edges: with a 320 px wide
        // screen x is clamped to 0..312. Math.max(0, ...) keeps the range valid on screens
        // narrower than 8 px.
        int x = class_3532.method_15340((int) Math.round(click.comp_4798() - this.grabX), 0, Math.max(0, this.field_22789 - 8));
        int y = class_3532.method_15340((int) Math.round(click.comp_4799() - this.grabY), 0, Math.max(0, this.field_22790 - 8));
        if (this.dragging == Dragging.MICRO) {
            config.microHudX = x;
            config.microHudY = y;
        } else {
            config.hudX = x;
            config.hudY = y;
        }
        return true;
    }

    @Override
    public boolean method_25406(class_11909 click) {
        if (this.dragging != Dragging.NONE) {
            this.dragging = Dragging.NONE;
            // Saving on every release keeps the position even if the screen is left some other way
            // than closing it.
            ModConfig.get().save();
            return true;
        }
        return super.method_25406(click);
    }

    @Override
    public void method_25419() {
        // Saves before switching back, then reopens the screen this one was opened from.
        ModConfig.get().save();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    @Override
    public boolean method_25421() {
        return true;
    }
}
