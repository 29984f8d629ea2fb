package helper.legendary.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.class_310;
import net.minecraft.client.main.Main;

/** Starts the stand-in game once per test run and types its commands, returning what they print. */
final class Game {
    static final class_310 CLIENT = Main.start();

    private Game() {
    }

    static String run(String... commands) {
        return output(() -> java.util.Arrays.stream(commands).forEach(Main::run));
    }

    /** What the action prints, chat sent to the player included. */
    static String output(Runnable action) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    /** Out of any world and screen, HUD shown, a new settings file, nothing crafted, no debug draft. */
    static void reset() throws IOException {
        if (CLIENT.field_1724 != null) run("leave");
        CLIENT.field_1755 = null;
        CLIENT.field_1690.field_1842 = false;
        Files.deleteIfExists(ModConfig.file());
        ModConfig.load();
        CraftedTracker.reset();
        DebugSession.enabled = false;
        DebugSession.clearDraft();
    }

    static ItemFingerprint item(String id, String name, int count) {
        ItemFingerprint fp = new ItemFingerprint();
        fp.itemId = id;
        fp.displayName = name;
        fp.count = count;
        return fp;
    }

    /** Adds and saves a recipe bound to the server. */
    static LegendaryRecipe recipe(String server, ItemFingerprint result, ItemFingerprint... ingredients) {
        LegendaryRecipe recipe = new LegendaryRecipe();
        recipe.serverId = server;
        recipe.result = result;
        recipe.ingredients.addAll(java.util.List.of(ingredients));
        ModConfig.get().recipes.add(recipe);
        ModConfig.get().save();
        return recipe;
    }
}
