/*
 * Starts the game in a separate JVM through Fabric's launcher, so the mod loads from its metadata
 * with its mixin applied. It feeds one scripted debug-capture session on standard input and keeps
 * everything the process printed. playSession runs once for the class; both tests only read that
 * output and the settings file it left in GAME_DIR.
 */
package helper.legendary.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 1 and 4 through the real start: the launcher applies the mixin, the game reads the typed commands. */
class LaunchTest {
    private static final Path GAME_DIR = Path.of("target", "launch-game").toAbsolutePath();
    private static String output;

    @BeforeAll
    static void playSession() throws Exception {
        // Removing the old settings file makes recipes.get(0) in the second test the recipe saved
        // by this run.
        Files.deleteIfExists(GAME_DIR.resolve("config/legendaryhelper.json"));
        // Uses the same java binary and classpath as the test JVM, with fabric.gameDir pointing
        // into target. stderr is merged so loader messages appear in output.
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dfabric.gameDir=" + GAME_DIR, "-cp", System.getProperty("java.class.path"),
                "net.fabricmc.loader.impl.launch.Launcher").redirectErrorStream(true).start();
        // Gives a named nether star, five diamonds and three named gold ingots, then presses key
        // 39 to start debug capture and opens a chest. It picks the result button at 460,12 and
        // the star slot, then switches to ingredients at 460,34. It clicks the diamond slot twice
        // and the gold slot once, on an 18 px slot pitch, and saves at 460,56.
        game.getOutputStream().write(String.join("\n", "join Play.Example.org", "give minecraft:nether_star 1 Звезда Хаоса",
                "give minecraft:diamond 5", "give minecraft:gold_ingot 3 Проклятое золото", "key 39", "open chest", "frame",
                "click 460 12", "click 248 248", "click 460 34", "click 266 248", "click 266 248", "click 284 248",
                "click 460 56").getBytes(StandardCharsets.UTF_8));
        // Closing stdin ends the command stream, so the game can exit.
        game.getOutputStream().close();
        // Reading all output before waitFor keeps the child from blocking on a full pipe.
        output = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(game.waitFor(60, TimeUnit.SECONDS));
        // A non-zero exit fails the whole class, with the captured output as the message.
        assertEquals(0, game.exitValue(), output);
    }

    @Test
    void gameLoadsTheModFromItsMetadata() {
        assertTrue(output.contains("[loader] mixin config legendaryhelper.mixins.json"), output);
        assertTrue(output.contains("[loader] main entrypoint helper.legendary.LegendaryHelper"), output);
        assertTrue(output.contains("[loader] client entrypoint helper.legendary.client.LegendaryHelperClient"), output);
        assertTrue(output.contains("[keys] Legendary Helper: Открыть меню легендарок = key 75"), output);
        assertTrue(output.contains("[keys] Legendary Helper: Дебаг-захват рецепта = key 39"), output);
        assertTrue(output.contains("[keys] Legendary Helper: Показать или скрыть HUD = key 72"), output);
    }

    @Test
    void debugCaptureInTheContainerScreenSavesTheRecipe() throws Exception {
        assertTrue(output.contains("text 458,13 #FFFFFFFF \"Выбрать итог крафта\""), output);
        // Two clicks on the diamond stack count as two, not as the stack's five.
        assertTrue(output.contains("[chat] [Legendary Helper] Ингредиент: Diamond [2]"), output);
        assertTrue(output.contains("Сохранён крафт: Звезда Хаоса для play.example.org (2 ингр.)"), output);

        JsonObject recipe = JsonParser.parseString(Files.readString(GAME_DIR.resolve("config/legendaryhelper.json")))
                .getAsJsonObject().getAsJsonArray("recipes").get(0).getAsJsonObject();
        assertEquals("play.example.org", recipe.get("serverId").getAsString());
        assertEquals("Звезда Хаоса", recipe.getAsJsonObject("result").get("displayName").getAsString());
        assertEquals("minecraft:diamond", recipe.getAsJsonArray("ingredients").get(0).getAsJsonObject().get("itemId").getAsString());
        assertEquals(2, recipe.getAsJsonArray("ingredients").get(0).getAsJsonObject().get("count").getAsInt());
        assertEquals("Проклятое золото", recipe.getAsJsonArray("ingredients").get(1).getAsJsonObject().get("displayName").getAsString());
    }
}
