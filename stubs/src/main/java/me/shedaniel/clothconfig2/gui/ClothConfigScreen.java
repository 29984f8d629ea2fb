// Stand-in for Cloth Config's settings screen: one row per entry under its category's header,
// label on the left, value box on the right. A click on a toggle flips it; a click on a field
// focuses it, typed characters and Backspace (259) edit it. «Сохранить» checks every field (an
// error blocks saving and shows on its row), runs each save consumer, then the saving runnable,
// then returns to the parent. Esc returns to the parent unsaved.
package me.shedaniel.clothconfig2.gui;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public class ClothConfigScreen extends class_437 {
    private static final int BOX_X = 330;
    private static final int BOX_W = 140;
    private static final int ROW_H = 20;

    private final class_437 parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;
    private final List<Row> rows = new ArrayList<>();
    private AbstractConfigListEntry<?> focused;

    public ClothConfigScreen(class_437 parent, class_2561 title, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    private record Row(AbstractConfigListEntry<?> entry, class_2561 header, int y) {
    }

    @Override
    protected void method_25426() {
        rows.clear();
        // Every category and entry is stacked on one page at fixed heights with no scrolling,
        // unlike Cloth Config, which shows categories as tabs over a scrolling list; rows below
        // the window cannot be reached.
        int y = 24;
        for (ConfigCategory category : categories) {
            rows.add(new Row(null, category.name, y));
            y += 14;
            for (AbstractConfigListEntry<?> entry : category.entries) {
                rows.add(new Row(entry, null, y));
                y += ROW_H + 2;
            }
        }
        method_37063(class_4185.method_46430(class_2561.method_43470("Сохранить"), b -> save())
                .method_46434(field_22789 / 2 - 50, field_22790 - 28, 100, 20).method_46431());
    }

    private void save() {
        boolean valid = true;
        for (ConfigCategory category : categories) {
            for (AbstractConfigListEntry<?> entry : category.entries) {
                valid &= entry.validate();
            }
        }
        if (!valid) {
            return;
        }
        categories.forEach(category -> category.entries.forEach(ClothConfigScreen::runSaveConsumer));
        savingRunnable.run();
        field_22787.method_1507(parent);
    }

    private static <T> void runSaveConsumer(AbstractConfigListEntry<T> entry) {
        entry.saveConsumer.accept(entry.value);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25300(field_22793, field_22785.getString(), field_22789 / 2, 8, 0xFFFFFFFF);
        for (Row row : rows) {
            if (row.entry == null) {
                context.method_51439(field_22793, row.header, 20, row.y, 0xFFFFFF55, false);
                continue;
            }
            AbstractConfigListEntry<?> entry = row.entry;
            context.method_51439(field_22793, entry.label, 20, row.y + 6, 0xFFFFFFFF, false);
            context.method_25294(BOX_X, row.y, BOX_X + BOX_W, row.y + ROW_H, entry == focused ? 0xFF505070 : 0xFF303030);
            String shown = entry.isToggle() ? ((Boolean) entry.value ? "Да" : "Нет") : entry.text + (entry == focused ? "_" : "");
            context.method_51433(field_22793, shown, BOX_X + 6, row.y + 6, entry.isToggle() && (Boolean) entry.value ? 0xFF55FF55 : 0xFFFFFFFF, false);
            if (entry.error != null) {
                context.method_51433(field_22793, entry.error, BOX_X + BOX_W + 6, row.y + 6, 0xFFFF5555, false);
            }
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        focused = null;
        for (Row row : rows) {
            if (row.entry != null && click.comp_4798() >= BOX_X && click.comp_4798() < BOX_X + BOX_W
                    && click.comp_4799() >= row.y && click.comp_4799() < row.y + ROW_H) {
                if (row.entry.isToggle()) {
                    row.entry.flip();
                } else {
                    focused = row.entry;
                }
                return true;
            }
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25404(int keyCode) {
        // Text is edited only at its end, by typing and Backspace, with no cursor, selection or
        // arrow keys as Cloth Config's text fields have.
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE && focused != null) {
            focused.text = focused.text.isEmpty() ? "" : focused.text.substring(0, focused.text.length() - 1);
            return true;
        }
        return super.method_25404(keyCode);
    }

    @Override
    public boolean method_25400(char chr) {
        if (focused == null) {
            return false;
        }
        focused.text += chr;
        return true;
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
