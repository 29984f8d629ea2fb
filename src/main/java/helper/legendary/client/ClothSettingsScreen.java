/*
 * Builds a Cloth Config settings screen for the shared ModConfig instance, split into a HUD
 * category and a tracking category. Each entry starts from the current value of one config field
 * and writes its edited value back into that same field through its save consumer. The builder's
 * saving runnable then calls config.save, so edits are persisted only when the screen is saved,
 * not as they are made.
 */
package helper.legendary.client;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * Экран настроек на Cloth Config API.
 */
@Environment(EnvType.CLIENT)
public final class ClothSettingsScreen {

    private ClothSettingsScreen() {
    }

    public static class_437 create(class_437 parent) {
        // Fetched once; every save consumer below and the saving runnable close over this one
        // instance, so edits land on the object that config.save writes out.
        ModConfig config = ModConfig.get();
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_43470("Legendary Helper"))
                .setSavingRunnable(config::save);
        ConfigEntryBuilder entries = builder.entryBuilder();

        ConfigCategory hud = builder.getOrCreateCategory(class_2561.method_43470("HUD"));
        // The default of true is what Cloth's reset action restores; the next toggle sets no
        // default value.
        hud.addEntry(entries.startBooleanToggle(class_2561.method_43470("Микро-HUD иконок"), config.microHudEnabled)
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43470("Полоска иконок всех легендарок. Скрафченные пропадают."))
                .setSaveConsumer(value -> config.microHudEnabled = value)
                .build());
        hud.addEntry(entries.startBooleanToggle(class_2561.method_43470("Полные крафты (закреплённые, макс. 3)"), config.hudEnabled)
                .setSaveConsumer(value -> config.hudEnabled = value)
                .build());
        hud.addEntry(entries.startBooleanToggle(class_2561.method_43470("Показывать незакреплённые крафты на HUD"), config.showUnpinnedInHud)
                .setDefaultValue(false)
                .setTooltip(class_2561.method_43470("Не рекомендуется: на HUD и так максимум 3 закреплённых крафта."))
                .setSaveConsumer(value -> config.showUnpinnedInHud = value)
                .build());
        // Limits accepted input to the range 0.5 to 2.5, so a typed 3.0 or 0.2 is not accepted as
        // a valid value.
        hud.addEntry(entries.startFloatField(class_2561.method_43470("Масштаб HUD"), config.hudScale)
                .setMin(0.5f).setMax(2.5f)
                .setSaveConsumer(value -> config.hudScale = value)
                .build());
        // Integer slider bounded 0 to 255, the range of one 8-bit colour channel.
        hud.addEntry(entries.startIntSlider(class_2561.method_43470("Прозрачность фона"), config.hudBackgroundAlpha, 0, 255)
                .setSaveConsumer(value -> config.hudBackgroundAlpha = value)
                .build());

        ConfigCategory track = builder.getOrCreateCategory(class_2561.method_43470("Отслеживание"));
        track.addEntry(entries.startBooleanToggle(class_2561.method_43470("Сброс сделанных легендарок при входе"), config.resetCraftedOnJoin)
                .setSaveConsumer(value -> config.resetCraftedOnJoin = value)
                .build());
        // Kept as one raw comma-separated string; ModConfig.keywordList turns it into the list
        // that CraftedTracker.onChat matches against chat messages.
        track.addEntry(entries.startStrField(class_2561.method_43470("Ключевые слова чата (через запятую)"), config.chatKeywords)
                .setSaveConsumer(value -> config.chatKeywords = value)
                .setTooltip(class_2561.method_43470("Сообщение должно содержать слово из списка и название легендарки."))
                .build());

        // The returned screen has parent as its parent screen and is opened by the caller.
        return builder.build();
    }
}
