// Stand-in for the game's ItemStack: an item, a count and an optional custom name. Its name is the
// custom name, else one made from the item's id; its codec writes {id, count, custom_name}.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    public static final Codec<class_1799> field_24671 = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1799 stack) {
            if (stack.method_7960()) {
                return DataResult.error(() -> "Empty stack");
            }
            Map<T, T> map = new LinkedHashMap<>();
            map.put(ops.createString("id"), ops.createString(class_7923.field_41178.method_10221(stack.item).toString()));
            map.put(ops.createString("count"), ops.createInt(stack.count));
            // The custom name is written as a top-level plain string; the game's codec nests it
            // under components as minecraft:custom_name and keeps its formatting.
            if (stack.customName != null) {
                map.put(ops.createString("custom_name"), ops.createString(stack.customName.getString()));
            }
            return DataResult.success(ops.createMap(map));
        }

        @Override
        public <T> DataResult<class_1799> parse(DynamicOps<T> ops, T input) {
            return ops.get(input, "id").flatMap(ops::getStringValue).flatMap(id -> class_7923.field_41178
                    .method_17966(class_2960.method_60654(id)).map(DataResult::success)
                    .orElseGet(() -> DataResult.error(() -> "Unknown item " + id))).map(item -> {
                        class_1799 stack = new class_1799(item, ops.get(input, "count").flatMap(ops::getNumberValue)
                                .result().map(Number::intValue).orElse(1));
                        ops.get(input, "custom_name").flatMap(ops::getStringValue).result()
                                .ifPresent(name -> stack.customName = class_2561.method_43470(name));
                        return stack;
                    });
        }
    };

    private final class_1792 item;
    private int count;
    private class_2561 customName;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7947() {
        return count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item, count);
        copy.customName = customName;
        return copy;
    }

    /** getName: the custom name, else the id's path in words ("diamond_sword" gives "Diamond Sword"). */
    public class_2561 method_7964() {
        if (customName != null) {
            return customName;
        }
        // Built from the id's path, not from the translated item name the game returns, so it
        // matches the game's name only where the two agree.
        StringBuilder name = new StringBuilder();
        for (String word : class_7923.field_41178.method_10221(item).path().split("_")) {
            if (!name.isEmpty()) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return class_2561.method_43470(name.toString());
    }

    /** set(component, value); only the custom name is kept. Returns the previous value. */
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) {
        if (type != class_9334.field_49631) {
            throw new UnsupportedOperationException("Only the custom name is modelled");
        }
        T previous = (T) customName;
        customName = (class_2561) value;
        return previous;
    }
}
