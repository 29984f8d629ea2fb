package helper.legendary.client;

import static helper.legendary.client.Game.item;
import static helper.legendary.client.Game.recipe;
import static helper.legendary.client.GameJobsTest.SERVER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules, branches and error paths that the jobs rest on. */
class RulesTest {
    @BeforeEach
    void reset() throws IOException {
        Game.reset();
    }

    /**
     * Looks the id up in the item registry and throws if it is missing. A non-null name is
     * attached as a text component, which the preview later reads back as the stack's name.
     */
    static class_1799 stack(String id, int count, String name) {
        class_1799 stack = new class_1799(class_7923.field_41178.method_17966(class_2960.method_60654(id)).orElseThrow(), count);
        if (name != null) stack.method_57379(class_9334.field_49631, class_2561.method_43470(name));
        return stack;
    }

    @Test
    void keywordsAndServerIdsAreNormalised() {
        // Keywords are split on commas, trimmed and lower-cased, and blank pieces are dropped; an
        // all-blank string gives an empty list.
        ModConfig.get().chatKeywords = " Скрафтил, ,CRAFTED ";
        assertEquals(List.of("скрафтил", "crafted"), ModConfig.get().keywordList());
        ModConfig.get().chatKeywords = " ";
        assertEquals(List.of(), ModConfig.get().keywordList());
        // normalize trims, drops everything up to the last slash and lower-cases. It strips the
        // default port 25565 but keeps any other, and null gives an empty string.
        assertEquals("play.example.org", ServerIds.normalize(" /Play.Example.ORG:25565 "));
        assertEquals("host.test:25570", ServerIds.normalize("name/host.test:25570"));
        assertEquals("", ServerIds.normalize(null));
    }

    @Test
    void chatMarksNeedAKeywordUnlessNoneAreSetAndIgnoreOverlays() {
        LegendaryRecipe star = recipe(SERVER, item("minecraft:nether_star", "Звезда", 1), item("minecraft:diamond", "", 1));
        // Without a keyword, the plain name does not mark the recipe, and an overlay message
        // (true) is ignored even with one.
        Game.run("join play.example.org", "chat Звезда");
        ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(class_2561.method_43470("скрафтил Звезда"), true);
        assertFalse(CraftedTracker.isCrafted(star.id));
        // With no keywords set, any message naming the recipe marks it. resetCraftedOnJoin false
        // keeps the mark across the rejoin.
        ModConfig.get().chatKeywords = "";
        ModConfig.get().resetCraftedOnJoin = false;
        Game.run("chat Звезда", "join play.example.org");
        assertTrue(CraftedTracker.isCrafted(star.id));
    }

    @Test
    void pinLimitCountsOnlyTheCurrentServer() {
        // A pinned recipe on other.net does not count against this server's limit of three.
        recipe("other.net", item("minecraft:stick", "Палка", 1), item("minecraft:diamond", "", 1)).pinned = true;
        List<LegendaryRecipe> mine = new ArrayList<>();
        for (int i = 0; i < 4; i++) mine.add(recipe(SERVER, item("minecraft:diamond", "R" + i, 1), item("minecraft:stick", "", 1)));
        Game.run("join play.example.org");
        for (int i = 0; i < 3; i++) assertTrue(ModConfig.get().tryPin(mine.get(i)));
        assertFalse(ModConfig.get().tryPin(mine.get(3)));
        // Click 230,80 selects the fourth slot ((230 - 10) / 64 gives index 3), and the pin button
        // then reports the limit.
        assertTrue(Game.run("key 75", "click 230 80", "click 250 18").contains("Можно закрепить максимум 3 крафта."));
        // tryPin on an already pinned recipe unpins it and returns true, which frees a place for
        // the fourth.
        assertTrue(ModConfig.get().tryPin(mine.get(0)));
        assertFalse(mine.get(0).pinned);
        assertTrue(ModConfig.get().tryPin(mine.get(3)));
    }

    @Test
    void ingredientsOfOneKindFoldIntoTheFirst() {
        LegendaryRecipe recipe = new LegendaryRecipe();
        // The null entry is dropped. Diamonds named Gem and " GEM" fold into the first, with case
        // and spaces ignored: 2 plus the zero count taken as one gives 3. The unnamed diamond
        // differs by name and stays at 4.
        recipe.ingredients = new ArrayList<>(Arrays.asList(item("minecraft:diamond", "Gem", 2), null,
                item("minecraft:stick", "", 1), item("minecraft:diamond", " GEM", 0), item("minecraft:diamond", "", 4)));
        recipe.compactIngredients();
        assertEquals(List.of(3, 1, 4), recipe.ingredients.stream().map(fp -> fp.count).toList());
    }

    @Test
    void fingerprintEncodesANamedStackAndFallsBack() {
        Game.run("join play.example.org");
        // The fingerprint stores a count of 1 whatever the stack holds, and its SNBT escapes the
        // quotes inside the name.
        ItemFingerprint fp = ItemFingerprint.fromStack(stack("minecraft:diamond", 7, "Камень \"души\""), 0);
        assertEquals(1, fp.count);
        assertEquals("{id:\"minecraft:diamond\",count:1,custom_name:\"Камень \\\"души\\\"\"}", fp.stackNbt);
        ItemFingerprint loaded = new ItemFingerprint();
        loaded.stackNbt = fp.stackNbt;
        // A fingerprint holding only stackNbt rebuilds the named stack from it.
        class_1799 preview = loaded.toPreviewStack();
        assertEquals("Камень \"души\"", preview.method_7964().getString());
        assertEquals(1, preview.method_7947());
        // Matching compares names trimmed and without case, and an unnamed stack does not match a
        // named fingerprint.
        assertTrue(fp.matches(stack("minecraft:diamond", 3, " камень \"ДУШИ\"")));
        assertFalse(fp.matches(stack("minecraft:diamond", 3, null)));

        ItemFingerprint broken = item("minecraft:emerald", "Изумруд", 1);
        // Unparseable SNBT falls back to the itemId and displayName fields. An unknown id falls
        // back to the same item as class_1802.field_8077.
        broken.stackNbt = "{id:";
        assertEquals("Изумруд", broken.toPreviewStack().method_7964().getString());
        assertSame(class_1802.field_8077, item("minecraft:no_such_item", "", 1).item());
    }

    @Test
    void draftIsCheckedBeforeSavingAndUndoneOneByOne() {
        Game.run("join play.example.org");
        // saveDraft checks for a result first, then for ingredients, and says which step is
        // missing.
        assertTrue(Game.output(DebugSession::saveDraft).contains("Сначала нажми «Выбрать итог крафта»"));
        DebugSession.setResult(stack("minecraft:nether_star", 1, "Звезда"));
        assertTrue(Game.output(DebugSession::saveDraft).contains("Сначала нажми «Выбрать ингредиенты»"));
        DebugSession.mode = DebugSession.CaptureMode.INGREDIENTS;
        // The call passed true takes the whole stack of 5. The call passed false adds 1 to that
        // same entry, giving 6, while gold becomes a second entry.
        DebugSession.handleSlotClick(stack("minecraft:diamond", 5, null), true);
        DebugSession.handleSlotClick(stack("minecraft:diamond", 5, null), false);
        DebugSession.handleSlotClick(stack("minecraft:gold_ingot", 3, null), false);
        assertEquals(6, DebugSession.ingredients.get(0).count);
        // The first undo removes the gold entry; the second takes back the single added diamond,
        // leaving 5.
        assertTrue(Game.output(DebugSession::undoLastIngredient).contains("Убран ингредиент: Gold Ingot"));
        DebugSession.undoLastIngredient();
        assertEquals(5, DebugSession.ingredients.get(0).count);

        // With neither a server entry nor a network handler, the server id cannot be found. Saving
        // refuses, stores no recipe and keeps the draft.
        Game.CLIENT.serverEntry = null;
        Game.CLIENT.networkHandler = null;
        assertTrue(Game.output(DebugSession::saveDraft).contains("Не удалось определить сервер"));
        assertTrue(ModConfig.get().recipes.isEmpty());
        assertEquals(1, DebugSession.ingredients.size());
        // cancelDraft clears the whole draft, and a second call reports there is nothing to
        // cancel.
        DebugSession.cancelDraft();
        assertNull(DebugSession.result);
        assertTrue(Game.output(DebugSession::cancelDraft).contains("Нечего отменять."));
    }

    @Test
    void hitBoxesOfTheHudAndTheMenuSlots() {
        recipe(SERVER, item("minecraft:nether_star", "Звезда", 1), item("minecraft:diamond", "", 1));
        Game.run("join play.example.org", "tick");
        // The micro box spans 8 to 30 with the right edge exclusive (29.9 is in, 30 is out). The
        // pinned box ends before x 188 and before y 72.
        assertTrue(HudLayout.inMicro(8, 8) && HudLayout.inMicro(29.9, 29.9));
        assertFalse(HudLayout.inMicro(30, 10));
        assertTrue(HudLayout.inPinned(187, 71));
        assertFalse(HudLayout.inPinned(188, 60) || HudLayout.inPinned(100, 72));
        // Turning the micro HUD off removes its hit box too.
        ModConfig.get().microHudEnabled = false;
        assertFalse(HudLayout.inMicro(10, 10));

        // Menu slots are hit only in their inner 12 to 68 area, so x 68 misses while 67,107
        // selects the first slot.
        assertFalse(Game.run("key 75", "click 68 80", "frame").contains("70,110 #FFFFFFFF"), "a click between slots selects nothing");
        assertTrue(Game.run("click 67 107", "frame").contains("fill 10,50 70,110 #FFFFFFFF"));
    }

    @Test
    void menuScrollStaysWithinItsRows() {
        for (int i = 0; i < 30; i++) recipe(SERVER, item("minecraft:diamond", "R" + i, 1), item("minecraft:stick", "", 1));
        // Scrolling down four steps in all is held at the last offset, where R9 leads the first
        // slot. Two steps up bring R0 back to that slot.
        String frame = Game.run("join play.example.org", "key 75", "scroll 100 100 -1", "scroll 100 100 -3", "frame");
        assertTrue(frame.contains("item 16,56 size 48 minecraft:diamond \"R9\""), frame);
        assertTrue(Game.run("scroll 100 100 1", "scroll 100 100 1", "frame").contains("item 16,56 size 48 minecraft:diamond \"R0\""));
    }

    @Test
    void hudIsHiddenByF1OverlaysOffOrOwnScreens() {
        recipe(SERVER, item("minecraft:nether_star", "Звезда", 1), item("minecraft:diamond", "", 1)).pinned = true;
        assertTrue(Game.run("join play.example.org", "tick", "frame").contains("text 30,54"));
        // F1 (key 290) hides the HUD, leaving only the game's own [game] lines; pressing it again
        // shows the HUD.
        assertEquals("", Game.run("key 290", "frame").replaceAll("\\[game].*\\n", ""));
        Game.run("key 290");
        // overlaysVisible false draws nothing at all.
        ModConfig.get().overlaysVisible = false;
        assertEquals("", Game.run("frame"));
        ModConfig.get().overlaysVisible = true;
        // The HUD is not drawn while the mod's menu is open or after leaving the server.
        assertFalse(Game.run("key 75", "frame").contains("text 30,54"));
        assertFalse(Game.run("key 256", "leave", "frame").contains("text 30,54"));
    }

    @Test
    void migrationStepsStopAtTheirVersion() throws IOException {
        // The version 5 and version 4 files show that each migration step runs only below its
        // version: overlaysVisible is reset below 6, microHudEnabled below 5, and pinned and
        // showUnpinnedInHud below 4.
        Files.writeString(ModConfig.file(), "{\"configVersion\": 5, \"overlaysVisible\": false, \"microHudEnabled\": false, \"recipes\": [{\"pinned\": true}]}");
        ModConfig five = ModConfig.load();
        assertTrue(five.overlaysVisible && !five.microHudEnabled && five.recipes.get(0).pinned);
        Files.writeString(ModConfig.file(), "{\"configVersion\": 4, \"microHudEnabled\": false, \"showUnpinnedInHud\": true, \"recipes\": [{\"pinned\": true}]}");
        ModConfig four = ModConfig.load();
        assertTrue(four.microHudEnabled && four.showUnpinnedInHud && four.recipes.get(0).pinned);
    }

    @Test
    void settingsOutOfRangeBlockSavingAndEscDiscards() throws IOException {
        // modmenu opens the settings directly. Typing 3 in the scale field breaks its 0.5 to 2.5
        // range, so save shows the range and the screen stays open.
        String frame = Game.run("modmenu", "click 400 111", "key 259", "key 259", "key 259", "type 3", "click 320 340", "frame");
        assertTrue(frame.contains("\"от 0.5 до 2.5\""), frame);
        assertInstanceOf(ClothConfigScreen.class, Game.CLIENT.field_1755);
        // Escape after flipping the micro toggle closes without saving: the screen goes back to
        // null, the toggle stays on and the file keeps hudScale 1.0.
        Game.run("click 400 45", "key 256");
        assertNull(Game.CLIENT.field_1755);
        assertTrue(ModConfig.get().microHudEnabled);
        assertTrue(Files.readString(ModConfig.file()).contains("\"hudScale\": 1.0"));
    }
}
