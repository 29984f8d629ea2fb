// Stand-in for Cloth Config's list entry: one row of the settings screen. A toggle (no parser)
// holds a Boolean; a field holds the typed text, parsed and checked against min and max on save.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_2561;

public class AbstractConfigListEntry<T> {
    public final class_2561 label;
    public final Function<String, T> parser;
    public T value;
    public String text;
    public T defaultValue;
    public Number min;
    public Number max;
    public class_2561[] tooltip = new class_2561[0];
    public Consumer<T> saveConsumer = value -> {
    };
    public String error;

    public AbstractConfigListEntry(class_2561 label, T value, Function<String, T> parser) {
        this.label = label;
        this.value = value;
        this.parser = parser;
        this.text = String.valueOf(value);
    }

    public boolean isToggle() {
        return parser == null;
    }

    @SuppressWarnings("unchecked")
    public void flip() {
        value = (T) (Boolean) !(Boolean) value;
    }

    /** Parses the typed text into value; false, with the reason in error, when it does not fit. */
    public boolean validate() {
        error = null;
        if (isToggle()) {
            return true;
        }
        try {
            T parsed = parser.apply(text);
            if (parsed instanceof Number n && (min != null && n.doubleValue() < min.doubleValue()
                    || max != null && n.doubleValue() > max.doubleValue())) {
                error = "от " + min + " до " + max;
                return false;
            }
            value = parsed;
            return true;
        } catch (NumberFormatException e) {
            error = "не число";
            return false;
        }
    }
}
