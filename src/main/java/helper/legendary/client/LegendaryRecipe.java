/*
 * Holds one saved recipe: a result item, ingredients with counts, a pin flag and its server key.
 * Display name, icon and craftability are derived from these. Null result or ingredients, as saved
 * data may hold, fall back to "?", an empty stack or an empty list.
 */
package helper.legendary.client;

import java.util.ArrayList;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class LegendaryRecipe {

    public String id = UUID.randomUUID().toString();
    public ItemFingerprint result = new ItemFingerprint();
    public ArrayList<ItemFingerprint> ingredients = new ArrayList<>();
    public boolean pinned = false;
    public String serverId = "";

    public String name() {
        return result == null ? "?" : result.label();
    }

    public class_1799 icon() {
        return result == null ? class_1799.field_8037 : result.toPreviewStack();
    }

    public ArrayList<ItemFingerprint> mergedIngredients() {
        return ingredients == null ? new ArrayList<>() : ingredients;
    }

    /**
     * Merges same-kind entries into copies in first-seen order, adding at least 1 per later
     * duplicate, so [A×2, B×1, A×3] becomes [A×5, B×1]. Nulls are dropped and the original entries
     * are left unchanged.
     */
    public void compactIngredients() {
        ArrayList<ItemFingerprint> out = new ArrayList<>();
        if (ingredients != null) {
            for (ItemFingerprint incoming : ingredients) {
                if (incoming == null) continue;
                ItemFingerprint merge = null;
                for (ItemFingerprint existing : out) {
                    if (existing.sameKind(incoming)) {
                        merge = existing;
                        break;
                    }
                }
                if (merge != null) {
                    merge.count += Math.max(1, incoming.count);
                } else {
                    out.add(incoming.copy());
                }
            }
        }
        ingredients = out;
    }

    /**
     * Returns false once crafted or with no ingredients; otherwise every entry must be held at its
     * full count.
     */
    public boolean canCraft(class_310 client) {
        if (CraftedTracker.isCrafted(id)) return false;
        var need = mergedIngredients();
        if (need.isEmpty()) return false;
        for (ItemFingerprint fp : need) {
            if (InventoryCounts.count(fp) < fp.count) return false;
        }
        return true;
    }
}
