// Stand-in for Cloth Config's entry builders (toggle, float field, int slider, text field), one
// generic class for all four.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;
import java.util.function.Function;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

public class FieldBuilder<T> {
    private final AbstractConfigListEntry<T> entry;

    public FieldBuilder(class_2561 label, T value, Function<String, T> parser) {
        this.entry = new AbstractConfigListEntry<>(label, value, parser);
    }

    public FieldBuilder<T> setDefaultValue(T value) {
        entry.defaultValue = value;
        return this;
    }

    public FieldBuilder<T> setTooltip(class_2561... tooltip) {
        entry.tooltip = tooltip;
        return this;
    }

    public FieldBuilder<T> setSaveConsumer(Consumer<T> consumer) {
        entry.saveConsumer = consumer;
        return this;
    }

    public FieldBuilder<T> setMin(T min) {
        // The cast throws ClassCastException for non-numeric types; Cloth Config offers min and
        // max only on its numeric builders.
        entry.min = (Number) min;
        return this;
    }

    public FieldBuilder<T> setMax(T max) {
        entry.max = (Number) max;
        return this;
    }

    public AbstractConfigListEntry<T> build() {
        return entry;
    }
}
