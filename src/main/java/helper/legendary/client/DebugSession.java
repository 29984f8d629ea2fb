/*
 * Holds the debug recipe draft as static state shared with DebugOverlay: an on/off flag, the
 * current capture mode, a result fingerprint and an ingredient list. Slot clicks fill the draft
 * according to the mode; saveDraft copies it into a new LegendaryRecipe tagged with the current
 * server id, appends it to the config and saves. After a successful save, and in clearDraft, the
 * draft and mode are reset. Every user-visible outcome is reported through tell as a chat line.
 */
package helper.legendary.client;

import java.util.ArrayList;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Состояние сеанса дебаг-захвата рецепта. Пока сеанс активен, клик по слоту
 * зачисляется в текущий режим (итог крафта / ингредиент).
 */
@Environment(EnvType.CLIENT)
public final class DebugSession {
    @Environment(EnvType.CLIENT)
    public enum CaptureMode {
        IDLE,
        RESULT,
        INGREDIENTS
    }

    public static boolean enabled = false;
    public static CaptureMode mode = CaptureMode.IDLE;
    public static ItemFingerprint result = null;
    /**
     * Final and cleared in place; the fingerprints inside are mutated by addIngredient and
     * undoLastIngredient through their count field.
     */
    public static final ArrayList<ItemFingerprint> ingredients = new ArrayList<>();

    private DebugSession() {
    }

    public static void toggle() {
        enabled = !enabled;
        // Toggling returns to IDLE but keeps the result and ingredients, so a draft survives
        // turning the mode off and on again.
        mode = CaptureMode.IDLE;
        tell(enabled
                ? "Дебаг-режим включён. Открой инвентарь сервера."
                : "Дебаг-режим выключен.");
    }

    /**
     * IDLE produces no chat message.
     */
    public static void setMode(CaptureMode next) {
        mode = next;
        if (next == CaptureMode.RESULT) {
            tell("Кликни по слоту итогового предмета (легендарки).");
        } else if (next == CaptureMode.INGREDIENTS) {
            tell("Кликай по слотам ингредиентов. Каждый клик добавляет 1 шт., Shift — всё количество в слоте.");
        }
    }

    /** Принимает клик по слоту в режиме захвата; shift — взять всё количество в слоте. */
    public static void handleSlotClick(class_1799 stack, boolean shift) {
        if (stack == null || stack.method_7960()) {
            return;
        }
        if (mode == CaptureMode.RESULT) {
            setResult(stack);
        } else if (mode == CaptureMode.INGREDIENTS) {
            // Shift adds the whole stack, at least 1: a stack of 16 adds 16 with shift held and 1
            // without.
            int amount = shift ? Math.max(1, stack.method_7947()) : 1;
            addIngredient(stack, amount);
        }
    }

    public static void setResult(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return;
        }
        // The result is always fingerprinted with count 1, whatever the stack holds.
        result = ItemFingerprint.fromStack(stack.method_7972(), 1);
        tell("Итог крафта: " + result.label());
    }

    public static void addIngredient(class_1799 stack, int amount) {
        if (stack == null || stack.method_7960()) {
            return;
        }
        ItemFingerprint fp = ItemFingerprint.fromStack(stack.method_7972(), Math.max(1, amount));
        // Clicking the same kind of item twice raises one entry's count to 2 instead of adding a
        // second entry; matching is whatever sameKind decides.
        for (ItemFingerprint existing : ingredients) {
            if (existing.sameKind(fp)) {
                existing.count += fp.count;
                tell("Ингредиент: " + existing.label() + " [" + existing.count + "]");
                return;
            }
        }
        ingredients.add(fp);
        tell("Ингредиент: " + fp.label() + " [" + fp.count + "]");
    }

    public static void undoLastIngredient() {
        if (ingredients.isEmpty()) {
            tell("Нет ингредиентов, которые можно отменить.");
            return;
        }
        // Undo removes one unit from the last list entry, not the last click: an entry at 3 drops
        // to 2 and is removed only when it reaches 0. After a merge into an earlier entry, undo
        // still acts on the last entry.
        ItemFingerprint last = ingredients.getLast();
        last.count--;
        if (last.count <= 0) {
            ingredients.removeLast();
            tell("Убран ингредиент: " + last.label());
        } else {
            tell("Ингредиент: " + last.label() + " [" + last.count + "]");
        }
    }

    public static void cancelDraft() {
        // An empty draft only reports that there is nothing to cancel; otherwise clearDraft also
        // resets the mode.
        if (result == null && ingredients.isEmpty()) {
            tell("Нечего отменять.");
            return;
        }
        clearDraft();
    }

    public static void clearDraft() {
        result = null;
        ingredients.clear();
        mode = CaptureMode.IDLE;
        tell("Черновик крафта очищен.");
    }

    /**
     * Returns false without changing anything when the result or ingredients are missing, or when
     * no server id can be found.
     */
    public static boolean saveDraft() {
        if (result == null) {
            tell("Сначала нажми «Выбрать итог крафта» и кликни по легендарке.");
            return false;
        }
        if (ingredients.isEmpty()) {
            tell("Сначала нажми «Выбрать ингредиенты» и кликни по предметам крафта.");
            return false;
        }

        LegendaryRecipe recipe = new LegendaryRecipe();
        // The recipe gets objects produced by copy() rather than the draft's own fingerprints,
        // which undo and later clicks keep mutating.
        recipe.result = result.copy();
        recipe.ingredients = new ArrayList<>();
        for (ItemFingerprint ingredient : ingredients) {
            recipe.ingredients.add(ingredient.copy());
        }
        recipe.compactIngredients();
        recipe.pinned = false;
        recipe.serverId = ServerIds.current();
        // Checked after the recipe is built but before it is stored, so on failure the draft stays
        // intact and the user can save again.
        if (recipe.serverId.isBlank()) {
            tell("Не удалось определить сервер. Зайди на сервер и сохрани рецепт снова.");
            return false;
        }

        // There is no check for an existing recipe, so saving the same draft twice adds two
        // entries.
        ModConfig.get().recipes.add(recipe);
        ModConfig.get().save();
        tell("Сохранён крафт: " + recipe.name() + " для " + recipe.serverId + " (" + recipe.ingredients.size() + " ингр.)");

        // Clears the draft directly instead of calling clearDraft, so no "cleared" message follows
        // the save message.
        result = null;
        ingredients.clear();
        mode = CaptureMode.IDLE;
        return true;
    }

    /**
     * The message is shown only when the client's field_1724 is non-null; otherwise it is dropped
     * silently.
     */
    public static void tell(String message) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null) {
            client.field_1724.method_7353(class_2561.method_43470("[Legendary Helper] " + message), false);
        }
    }
}
