/*
 * Computes the on-screen size of the micro grid and the pinned block column from the current
 * HudCache lists and the configured scale, so HudMoveScreen can hit-test mouse presses. The
 * formulas follow LegendaryHud's drawing: icons at 18 px, up to 12 per row with a 4 px border, and
 * pinned blocks of 18 px plus 12 px per ingredient line plus a 4 px gap.
 */
package helper.legendary.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;

/** Границы HUD для перетаскивания. */
@Environment(EnvType.CLIENT)
public final class HudLayout {

    public static final int ICON = 18;
    public static final int PINNED_WIDTH = 180;

    private HudLayout() {
    }

    public static float scale() {
        // Same 0.5 to 2.5 clamp the renderer applies, so boxes match what is drawn.
        return class_3532.method_15363(ModConfig.get().hudScale, 0.5f, 2.5f);
    }

    public static int microWidth() {
        // An empty list still reserves one icon slot, keeping a grabbable box. Example: 15 entries
        // at scale 1 give perRow 12, width 4 + 216 = 220, rows 2, height 40.
        int size = Math.max(1, HudCache.micro.size());
        int perRow = Math.min(12, size);
        return Math.round((4 + perRow * ICON) * scale());
    }

    public static int microHeight() {
        int size = Math.max(1, HudCache.micro.size());
        int perRow = Math.min(12, size);
        int rows = (size + perRow - 1) / perRow;
        return Math.round((4 + rows * ICON) * scale());
    }

    public static int pinnedHeight() {
        int h = 0;
        for (HudCache.PinnedEntry block : HudCache.pinned) {
            h += 18 + block.lines.size() * 12 + 4;
        }
        // Never less than 24 unscaled pixels, so an empty pinned HUD can still be grabbed; the 4
        // px gap after the last block is included.
        return Math.round(Math.max(24, h) * scale());
    }

    public static int pinnedWidth() {
        return Math.round(PINNED_WIDTH * scale());
    }

    /**
     * Half-open ranges: the pixel at x + width is outside the box.
     */
    public static boolean inMicro(double mx, double my) {
        if (!ModConfig.get().microHudEnabled) {
            return false;
        }
        ModConfig c = ModConfig.get();
        return mx >= c.microHudX && mx < c.microHudX + microWidth()
                && my >= c.microHudY && my < c.microHudY + microHeight();
    }

    public static boolean inPinned(double mx, double my) {
        if (!ModConfig.get().hudEnabled) {
            return false;
        }
        ModConfig c = ModConfig.get();
        return mx >= c.hudX && mx < c.hudX + pinnedWidth()
                && my >= c.hudY && my < c.hudY + pinnedHeight();
    }
}
