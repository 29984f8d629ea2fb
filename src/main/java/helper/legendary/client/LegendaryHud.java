/*
 * Draws the micro icon grid and the pinned recipe blocks from the HudCache lists, each translated
 * to its configured corner and scaled by the clamped hudScale. render is the HUD layer callback
 * and draws nothing without a player, while the game's hide-GUI option is on, when overlays are
 * off, or while the menu or move screen is open; the move screen draws through renderForEdit
 * instead, which skips those visibility checks. Box sizes here must stay in step with HudLayout,
 * which the move screen uses for hit-testing.
 */
package helper.legendary.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_9779;

/** Основной HUD (крафты) и микро-HUD (ещё не скрафченные). */
@Environment(EnvType.CLIENT)
public final class LegendaryHud {

    /**
     * Layer id used when LegendaryHelperClient attaches render to the HUD.
     */
    public static final class_2960 LAYER_ID = class_2960.method_60655("legendaryhelper", "hud");

    private static final int ICON = 18;

    private LegendaryHud() {
    }

    public static void render(class_332 graphics, class_9779 deltaTracker) {
        class_310 client = class_310.method_1551();
        ModConfig config = ModConfig.get();
        if (client.field_1724 == null || client.field_1690.field_1842 || !config.overlaysVisible) {
            return;
        }
        // HudMoveScreen draws the HUD itself via renderForEdit, so drawing here too would paint it
        // twice.
        if (client.field_1755 instanceof LegendaryMenuScreen
                || client.field_1755 instanceof HudMoveScreen) {
            return;
        }
        renderOverlays(graphics, client, config);
    }

    /** Для HudMoveScreen — всегда рисуем на фоне edit-режима. */
    public static void renderForEdit(class_332 graphics) {
        // Ignores overlaysVisible and the hide-GUI option, so the boxes remain draggable.
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            return;
        }
        renderOverlays(graphics, client, ModConfig.get());
    }

    private static void renderOverlays(class_332 graphics, class_310 client, ModConfig config) {
        if (config.microHudEnabled) {
            renderMicro(graphics, config);
        }
        if (config.hudEnabled) {
            renderPinned(graphics, client.field_1772, config);
        }
        if (DebugSession.enabled) {
            // Drawn at the pinned HUD corner outside the scaled matrix, so the label does not
            // scale.
            graphics.method_51433(client.field_1772, "DEBUG", config.hudX, config.hudY + 2, 0xFFFFAA00, true);
        }
    }

    private static void renderMicro(class_332 graphics, ModConfig config) {
        int size = HudCache.micro.size();
        if (size == 0) {
            return;
        }
        float scale = class_3532.method_15363(config.hudScale, 0.5f, 2.5f);
        // Translate first, then scale: the corner stays at the configured screen position while
        // the contents grow or shrink. Each push is paired with a pop at the end.
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(config.microHudX, config.microHudY);
        graphics.method_51448().scale(scale, scale);

        int perRow = Math.min(12, Math.max(1, size));
        int rows = (size + perRow - 1) / perRow;
        // The micro background alpha is at least 80: a configured alpha of 40 gives 0x50 in the
        // top byte, combined with the fixed tint.
        int bg = (Math.max(80, config.hudBackgroundAlpha) & 0xFF) << 24;
        graphics.method_25294(0, 0, 4 + perRow * ICON, 4 + rows * ICON, bg | 0x101810);

        for (int i = 0; i < size; i++) {
            HudCache.MicroEntry entry = HudCache.micro.get(i);
            // Example with perRow 12: entry 13 lands in column 1 of row 1, at ix = 20, iy = 20.
            int ix = 2 + (i % perRow) * ICON;
            int iy = 2 + (i / perRow) * ICON;
            // Green cell behind craftable icons, dark cell for the rest.
            graphics.method_25294(ix, iy, ix + 16, iy + 16, entry.canCraft() ? 0xFF1E8B3A : 0xFF3A3A22);
            graphics.method_51427(entry.icon(), ix, iy);
        }
        graphics.method_51448().popMatrix();
    }

    private static void renderPinned(class_332 graphics, class_327 font, ModConfig config) {
        if (HudCache.pinned.isEmpty()) {
            return;
        }
        float scale = class_3532.method_15363(config.hudScale, 0.5f, 2.5f);
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(config.hudX, config.hudY);
        graphics.method_51448().scale(scale, scale);

        int drawY = 0;
        // Unlike the micro grid there is no minimum here, so an alpha of 0 leaves the pinned
        // blocks without a visible background.
        int bg = (config.hudBackgroundAlpha & 0xFF) << 24;
        for (HudCache.PinnedEntry block : HudCache.pinned) {
            int blockHeight = 18 + block.lines.size() * 12;
            graphics.method_25294(0, drawY, HudLayout.PINNED_WIDTH, drawY + blockHeight, bg | 0x101018);
            graphics.method_51427(block.icon, 2, drawY + 1);
            graphics.method_51433(font, block.name, 22, drawY + 6,
                    block.crafted ? 0xFF888888 : (block.canCraft ? 0xFF55FF55 : 0xFFFFFFFF), true);
            int lineY = drawY + 18;
            for (HudCache.Line line : block.lines) {
                // Ingredient line: grey for crafted recipes, green when enough items are held, red
                // otherwise.
                int color = block.crafted ? 0xFF888888 : (line.enough() ? 0xFF55FF55 : 0xFFFF5555);
                graphics.method_51433(font, line.text(), 8, lineY, color, false);
                lineY += 12;
            }
            // The 4 px gap between blocks matches the per-block height HudLayout.pinnedHeight
            // counts.
            drawY += blockHeight + 4;
        }
        graphics.method_51448().popMatrix();
    }
}
