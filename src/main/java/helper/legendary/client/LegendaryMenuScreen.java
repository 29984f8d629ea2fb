/*
 * Shows the saved legendary recipes for the current server as a scrollable grid of large item
 * icons, with a details panel at the bottom. Each tile is coloured by whether that recipe has been
 * crafted. The buttons along the top toggle debug mode, open the settings or HUD placement
 * screens, and pin or delete the recipe chosen by clicking. The grid geometry is computed the same
 * way in indexAt and in drawing: column count, a row offset taken from scroll, and a cut-off near
 * the bottom. This keeps a click on the tile drawn under the cursor. selected indexes ModConfig's
 * per-server list, which is fetched again on each call, so reading it goes through
 * selectedRecipe's bounds check.
 */
package helper.legendary.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class LegendaryMenuScreen extends class_437 {

    /**
     * Tile side in pixels; adding PAD makes each grid step 64 pixels, both across and down.
     */
    private static final int SLOT = 56;
    private static final int PAD = 8;
    private static final int GRID_TOP = 52;
    /**
     * Item icons are 16 pixels, so tripled they become 48. With the 4 pixel inset used when
     * drawing, that fills a 56 pixel tile exactly (4 + 48 + 4).
     */
    private static final float ICON_SCALE = 3.0f;

    /**
     * Number of rows scrolled past, not pixels; the wheel handler keeps it between 0 and
     * maxScroll.
     */
    private int scroll;
    /**
     * Index into recipesForCurrentServer(), or -1 when nothing is chosen.
     */
    private int selected = -1;

    public LegendaryMenuScreen() {
        super(class_2561.method_43470("Legendary Helper"));
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(
                        class_2561.method_43470(DebugSession.enabled ? "Дебаг: ВКЛ" : "Дебаг: ВЫКЛ"),
                        b -> {
                            // The label is picked when the button is built, so the screen is set
                            // up again after toggling to show the new state.
                            DebugSession.toggle();
                            method_41843();
                        })
                .method_46434(PAD + 4, 8, 100, 20)
                .method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Настройки"), b -> {
            if (field_22787 != null) field_22787.method_1507(ClothSettingsScreen.create(this));
        }).method_46434(PAD + 110, 8, 90, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Двигать HUD"), b -> {
            if (field_22787 != null) field_22787.method_1507(new HudMoveScreen(this));
        }).method_46434(PAD + 392, 8, 100, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Закрепить"), b -> {
            LegendaryRecipe r = selectedRecipe();
            if (r != null) {
                // tryPin only returns false when pinning would exceed the per-server limit;
                // unpinning always succeeds, so only the refused case needs the chat message.
                if (!ModConfig.get().tryPin(r)) {
                    DebugSession.tell("Можно закрепить максимум " + ModConfig.MAX_PINNED + " крафта.");
                }
                method_41843();
            }
        }).method_46434(PAD + 206, 8, 90, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Удалить"), b -> {
            LegendaryRecipe r = selectedRecipe();
            if (r != null) {
                // Removes the object from the full saved list rather than the filtered copy, then
                // saves. The selection is cleared because the indexes after it shift down.
                ModConfig.get().recipes.remove(r);
                ModConfig.get().save();
                selected = -1;
                method_41843();
            }
        }).method_46434(PAD + 302, 8, 80, 20).method_46431());
    }

    /**
     * Returns null for -1 or for an index left past the end after the list shrank.
     */
    private LegendaryRecipe selectedRecipe() {
        List<LegendaryRecipe> list = ModConfig.get().recipesForCurrentServer();
        if (selected >= 0 && selected < list.size()) return list.get(selected);
        return null;
    }

    /**
     * With a width of 480 this gives (480 - 24) / 64 = 7 columns. It never goes below 1, so later
     * divisions by cols cannot divide by zero.
     */
    private int columns() {
        int w = field_22789 - PAD * 3;
        return Math.max(1, w / (SLOT + PAD));
    }

    /**
     * Example: 20 recipes over 7 columns make 3 rows. At a height of 300, (300 - 52 - 110) / 64 =
     * 2 rows fit, so scroll can reach 1. An empty list gives 0.
     */
    private int maxScroll(int total) {
        int cols = columns();
        int rows = (int) Math.ceil(total / (double) cols);
        int visible = Math.max(1, (field_22790 - GRID_TOP - 110) / (SLOT + PAD));
        return Math.max(0, rows - visible);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int total = ModConfig.get().recipesForCurrentServer().size();
        // signum makes each wheel event move exactly one row whatever its size: a positive amount
        // moves back a row, a negative one forward. The result is clamped to the scroll range.
        scroll = Math.max(0, Math.min(maxScroll(total), scroll - (int) Math.signum(verticalAmount)));
        return true;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Only button 0 on a tile selects it; other clicks go to super so the top buttons keep
        // working.
        if (click.method_74245() == 0) {
            int idx = indexAt(click.comp_4798(), click.comp_4799());
            if (idx >= 0) {
                selected = idx;
                return true;
            }
        }
        return super.method_25402(click, doubled);
    }

    /**
     * Walks the tiles in the same order and positions as drawing does. It stops at the first tile
     * whose bottom would pass 100 pixels above the screen's bottom, the area kept for the info
     * panel.
     */
    private int indexAt(double mx, double my) {
        List<LegendaryRecipe> list = ModConfig.get().recipesForCurrentServer();
        int cols = columns();
        int start = scroll * cols;
        for (int i = start; i < list.size(); i++) {
            int local = i - start;
            int row = local / cols;
            int col = local % cols;
            int x = 12 + col * (SLOT + PAD);
            int y = GRID_TOP + row * (SLOT + PAD);
            if (y + SLOT > field_22790 - 100) break;
            if (mx >= x && mx < x + SLOT && my >= y && my < y + SLOT) return i;
        }
        return -1;
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        List<LegendaryRecipe> list = ModConfig.get().recipesForCurrentServer();

        ctx.method_51433(field_22793,
                "Сервер: " + ServerIds.display() + "  |  Колёсико — листать  |  " + list.size() + " лег.",
                12, 34, 0xFFCCCCCC, false);

        int cols = columns();
        int start = scroll * cols;
        LegendaryRecipe hovered = null;

        for (int i = start; i < list.size(); i++) {
            int local = i - start;
            int row = local / cols;
            int col = local % cols;
            int x = 12 + col * (SLOT + PAD);
            int y = GRID_TOP + row * (SLOT + PAD);
            if (y + SLOT > field_22790 - 100) break;

            LegendaryRecipe r = list.get(i);
            boolean crafted = CraftedTracker.isCrafted(r.id);
            // Red for crafted, green for not yet, matching the legend shown when nothing is
            // hovered or selected.
            int bg = crafted ? 0xFF8B1E1E : 0xFF1E8B3A;

            if (i == selected) {
                // A white square 2 pixels larger is drawn first and the tile over it, leaving a
                // white outline around the selection.
                ctx.method_25294(x - 2, y - 2, x + SLOT + 2, y + SLOT + 2, 0xFFFFFFFF);
            }
            ctx.method_25294(x, y, x + SLOT, y + SLOT, bg);
            drawBigIcon(ctx, r.icon(), x + 4, y + 4);

            if (mouseX >= x && mouseX < x + SLOT && mouseY >= y && mouseY < y + SLOT) {
                hovered = r;
            }
        }

        // The hovered tile takes precedence over the selected one in the panel.
        LegendaryRecipe info = hovered != null ? hovered : selectedRecipe();
        int panelY = field_22790 - 78;
        ctx.method_25294(12, panelY, field_22789 - 12, field_22790 - 12, 0xC0101018);

        if (info == null) {
            ctx.method_51433(field_22793,
                    "Зелёный — ещё не скрафтили, красный — уже скрафтили.", PAD + 12, panelY + 10, 0xFFFFFFFF, false);
            ctx.method_51433(field_22793,
                    "Кликни иконку, чтобы выбрать легендарку.", PAD + 12, panelY + 24, 0xFFAAAAAA, false);
            return;
        }

        boolean crafted = CraftedTracker.isCrafted(info.id);
        drawBigIcon(ctx, info.icon(), PAD + 12, panelY + 8);
        ctx.method_51433(field_22793,
                info.name() + (crafted ? "  (скрафтили)" : "  (ещё нет)")
                        + (info.pinned ? "  [закреплена]" : ""),
                PAD + 68, panelY + 8, 0xFFFFFFFF, false);

        // Builds one line of "label [have/need]" entries joined by bars; holding 3 of a needed 5
        // shows "[3/5]".
        StringBuilder ing = new StringBuilder();
        for (ItemFingerprint fp : info.mergedIngredients()) {
            int have = InventoryCounts.count(field_22787, fp);
            if (!ing.isEmpty()) ing.append("  |  ");
            ing.append(fp.label()).append(" [").append(have).append("/").append(fp.count).append("]");
        }
        ctx.method_51433(field_22793, ing.toString(), PAD + 12, panelY + 32, 0xFFDDDDFF, false);
        ctx.method_51433(field_22793,
                "Сервер рецепта: " + info.serverId, PAD + 12, panelY + 48, 0xFF888888, false);
    }

    /**
     * The push and pop confine the translate and scale to this icon. Because translation comes
     * first, x and y stay in screen pixels while the item is drawn at 0,0 in tripled units.
     */
    private static void drawBigIcon(class_332 ctx, class_1799 stack, int x, int y) {
        ctx.method_51448().pushMatrix();
        ctx.method_51448().translate(x, y);
        ctx.method_51448().scale(ICON_SCALE, ICON_SCALE);
        ctx.method_51427(stack, 0, 0);
        ctx.method_51448().popMatrix();
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
