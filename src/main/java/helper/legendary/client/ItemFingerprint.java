/*
 * Describes an ingredient by registry id, an optional display name, a required count and a
 * serialized copy of a sample stack. Matching checks the exact item and, only when a name is set,
 * the stripped lower-case name, so an empty name accepts any stack of that item. fromStack
 * captures everything from a live stack, while item, nameKey and toPreviewStack lazily rebuild the
 * transient caches for instances built another way, such as by copy. equals and hashCode go
 * through sameKind, so identity is id plus name key, ignoring count and stored NBT.
 */
package helper.legendary.client;

import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2522;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

/** Ингредиент со сравнением по предмету и имени. */
@Environment(EnvType.CLIENT)
public class ItemFingerprint {

    /** ID предмета в реестре. */
    public String itemId = "minecraft:air";
    /** Отображаемое имя; пусто = любое имя у данного предмета. */
    public String displayName = "";
    /** Сериализованный NBT исходного стака. */
    public String stackNbt = "";
    /**
     * fromStack raises this to at least 1; assigning the field directly does not.
     */
    public int count = 1;

    /**
     * Transient caches, not serialized with the object and rebuilt on first use.
     */
    private transient class_1792 cachedItem;
    private transient class_1799 cachedPreview;
    private transient String cachedNameKey;

    public static ItemFingerprint fromStack(class_1799 stack, int requiredCount) {
        // Works on a copy so the caller's stack is untouched; its count is set to 1 so the stored
        // NBT and preview describe one item, while the needed amount lives in count (a
        // requiredCount of 0 becomes 1).
        class_1799 copy = stack.method_7972();
        copy.method_7939(1);
        ItemFingerprint fp = new ItemFingerprint();
        fp.itemId = class_7923.field_41178.method_10221(copy.method_7909()).toString();
        fp.displayName = copy.method_7964().getString();
        fp.count = Math.max(1, requiredCount);
        // Empty when no registries are available or encoding fails; toPreviewStack then builds a
        // plain stack instead.
        fp.stackNbt = encode(copy);
        fp.cachedItem = copy.method_7909();
        fp.cachedPreview = copy.method_7972();
        fp.cachedNameKey = normalize(fp.displayName);
        return fp;
    }

    public class_1792 item() {
        if (this.cachedItem == null) {
            Optional<class_1792> found = class_7923.field_41178.method_17966(
                    class_2960.method_60654(this.itemId == null ? "minecraft:air" : this.itemId));
            // An id with no registry entry falls back to a fixed placeholder item instead of null.
            this.cachedItem = found.orElse(class_1802.field_8077);
        }
        return this.cachedItem;
    }

    public String nameKey() {
        if (this.cachedNameKey == null) {
            this.cachedNameKey = normalize(this.displayName);
        }
        return this.cachedNameKey;
    }

    public class_1799 toPreviewStack() {
        // An empty cached preview is treated as missing and rebuilt.
        if (this.cachedPreview != null && !this.cachedPreview.method_7960()) {
            return this.cachedPreview;
        }
        // Prefers the decoded stored stack; otherwise builds a stack of the resolved item,
        // carrying the display name as its name component when one is set.
        class_1799 decoded = decode();
        if (!decoded.method_7960()) {
            decoded.method_7939(1);
            this.cachedPreview = decoded;
            return decoded;
        }
        class_1799 stack = new class_1799(this.item(), 1);
        if (this.displayName != null && !this.displayName.isBlank()) {
            stack.method_57379(class_9334.field_49631, class_2561.method_43470(this.displayName));
        }
        this.cachedPreview = stack;
        return stack;
    }

    public boolean matches(class_1799 stack) {
        if (stack == null || stack.method_7960() || stack.method_7909() != this.item()) {
            return false;
        }
        String want = this.nameKey();
        // No name recorded, so any stack of the same item matches.
        if (want.isEmpty()) {
            return true;
        }
        return want.equals(normalize(stack.method_7964().getString()));
    }

    public boolean matchesSnapshot(class_1792 item, String normalizedName) {
        if (item != this.item()) {
            return false;
        }
        String want = this.nameKey();
        // Expects normalizedName already passed through normalize, as InventoryCounts stores it.
        return want.isEmpty() || want.equals(normalizedName);
    }

    public static String normalize(String value) {
        // Example: "  Ender Pearl " becomes "ender pearl"; null becomes "".
        return value == null ? "" : value.strip().toLowerCase(Locale.ROOT);
    }

    public String label() {
        if (this.displayName != null && !this.displayName.isBlank()) {
            return this.displayName;
        }
        // Without a recorded name, falls back to the preview stack's own name.
        return this.toPreviewStack().method_7964().getString();
    }

    public boolean sameKind(ItemFingerprint other) {
        if (other == null) {
            return false;
        }
        // Compares the raw id strings rather than resolved items, together with normalized names;
        // count and NBT are ignored.
        return Objects.equals(this.itemId, other.itemId)
                && Objects.equals(this.nameKey(), other.nameKey());
    }

    public ItemFingerprint copy() {
        // The copy leaves the transient caches unset; they are rebuilt lazily on first use.
        ItemFingerprint fp = new ItemFingerprint();
        fp.itemId = this.itemId;
        fp.displayName = this.displayName;
        fp.stackNbt = this.stackNbt;
        fp.count = this.count;
        return fp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ItemFingerprint that)) {
            return false;
        }
        return sameKind(that);
    }

    @Override
    public int hashCode() {
        // Built from the same two values as sameKind, keeping it consistent with equals.
        return Objects.hash(this.itemId, this.nameKey());
    }

    private static class_7225.class_7874 registries() {
        // Registry access comes from the player, else the world; null when neither exists, which
        // makes encode and decode return empty results.
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null) {
            return client.field_1724.method_56673();
        }
        if (client.field_1687 != null) {
            return client.field_1687.method_30349();
        }
        return null;
    }

    private static String encode(class_1799 stack) {
        try {
            class_7225.class_7874 provider = registries();
            if (provider == null || stack.method_7960()) {
                return "";
            }
            // Encodes the stack to an NBT tag through the stack codec; getOrThrow throws on codec
            // errors, caught below as an empty string.
            class_2520 tag = class_1799.field_24671
                    .encodeStart(provider.method_57093(class_2509.field_11560), stack)
                    .getOrThrow();
            return tag.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private class_1799 decode() {
        if (this.stackNbt == null || this.stackNbt.isBlank()) {
            return class_1799.field_8037;
        }
        try {
            class_7225.class_7874 provider = registries();
            if (provider == null) {
                return class_1799.field_8037;
            }
            // Parses the stored text back into a compound tag; an unparsable string or a codec
            // failure yields an empty stack.
            class_2487 tag = class_2522.method_67315(this.stackNbt);
            return class_1799.field_24671.parse(provider.method_57093(class_2509.field_11560), tag)
                    .result()
                    .orElse(class_1799.field_8037);
        } catch (Exception e) {
            return class_1799.field_8037;
        }
    }
}
