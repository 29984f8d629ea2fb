// Stand-in for Cloth Config's ConfigEntryBuilder: starts the entry builders the mod uses.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;
import net.minecraft.class_2561;

/**
 * Every entry here is a field parsed from typed text. The int slider parses stripped text and
 * checks min and max on save, unlike Cloth Config's drag slider.
 */
public class ConfigEntryBuilder {
    public FieldBuilder<Boolean> startBooleanToggle(class_2561 name, boolean value) {
        return new FieldBuilder<>(name, value, null);
    }

    public FieldBuilder<Float> startFloatField(class_2561 name, float value) {
        return new FieldBuilder<>(name, value, Float::parseFloat);
    }

    public FieldBuilder<Integer> startIntSlider(class_2561 name, int value, int min, int max) {
        return new FieldBuilder<>(name, value, text -> Integer.parseInt(text.strip())).setMin(min).setMax(max);
    }

    public FieldBuilder<String> startStrField(class_2561 name, String value) {
        return new FieldBuilder<>(name, value, text -> text);
    }
}
