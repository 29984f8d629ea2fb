package helper.legendary.client;

import static helper.legendary.client.Game.item;
import static helper.legendary.client.Game.recipe;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One test a job of JOBS.md (2, 3, 5 to 10), typed into the stand-in game as a player would. */
class GameJobsTest {
    /**
     * Lower-case host without the default port, the form ServerIds.current gives after joining;
     * recipes built here must carry it to show up.
     */
    static final String SERVER = "play.example.org";

    @BeforeEach
    void reset() throws IOException {
        Game.reset();
    }

    /**
     * Reads the saved settings back as raw text, so asserts see what save wrote rather than the
     * live object.
     */
    static String file() throws IOException {
        return Files.readString(ModConfig.file());
    }

    /**
     * The diamond has an empty display name, so frames show the item's own name Diamond, while the
     * gold ingot keeps its custom name.
     */
    static LegendaryRecipe star() {
        return recipe(SERVER, item("minecraft:nether_star", "Звезда Хаоса", 1), item("minecraft:diamond", "", 2),
                item("minecraft:gold_ingot", "Проклятое золото", 1));
    }

    static LegendaryRecipe sword() {
        return recipe(SERVER, item("minecraft:diamond_sword", "Меч", 1), item("minecraft:stick", "", 1));
    }

    @Test
    void settingsFileMigratesFoldsAndRewritesOnlyWhenChanged() throws IOException {
        // A version 3 file holding values the migration must change: overlays and micro HUD forced
        // on, showUnpinnedInHud and pinned cleared. The two diamond entries differ in name only by
        // case and spaces, so they fold into one; the count of 3 comes from the 2 plus the zero
        // count, which ends up as one.
        Files.writeString(ModConfig.file(), """
                {"configVersion": 3, "overlaysVisible": false, "microHudEnabled": false, "showUnpinnedInHud": true,
                 "hudScale": 2.0, "recipes": [{"id": "a", "pinned": true, "ingredients": [
                  {"itemId": "minecraft:diamond", "displayName": "Gem", "count": 2},
                  {"itemId": "minecraft:diamond", "displayName": " gem ", "count": 0}]}]}""");
        ModConfig config = ModConfig.load();
        assertTrue(config.overlaysVisible);
        assertTrue(config.microHudEnabled);
        assertFalse(config.showUnpinnedInHud);
        assertFalse(config.recipes.get(0).pinned);
        assertEquals(2.0f, config.hudScale);
        assertEquals(1, config.recipes.get(0).ingredients.size());
        assertEquals(3, config.recipes.get(0).ingredients.get(0).count);
        // Migrating rewrites the file at version 6.
        assertTrue(file().contains("\"configVersion\": 6"));

        // A file already at version 6 loads as is and must stay byte-for-byte the same, so load
        // writes only when it changed something.
        String current = "{\"configVersion\": 6, \"hudX\": 5}";
        Files.writeString(ModConfig.file(), current);
        assertEquals(5, ModConfig.load().hudX);
        assertEquals(current, file());

        // Unparseable JSON falls back to defaults (hudX 8), and the bad text is kept in
        // legendaryhelper.json.bak beside the file.
        Files.writeString(ModConfig.file(), "{not json");
        assertEquals(8, ModConfig.load().hudX);
        assertEquals("{not json", Files.readString(ModConfig.file().resolveSibling("legendaryhelper.json.bak")));
    }

    @Test
    void recipesFollowTheCurrentServer() throws IOException {
        LegendaryRecipe unbound = recipe("", item("minecraft:nether_star", "Звезда", 1), item("minecraft:diamond", "", 1));
        LegendaryRecipe other = recipe("other.net", item("minecraft:diamond_sword", "Меч", 1), item("minecraft:stick", "", 1));
        // A mixed-case host with the default port 25565 normalises to SERVER. Joining also binds
        // the recipe with an empty serverId to this server and saves it.
        Game.run("join Play.Example.org:25565");
        assertEquals(SERVER, ServerIds.current());
        assertEquals(SERVER, unbound.serverId);
        assertTrue(file().contains("\"serverId\": \"play.example.org\""));
        assertEquals(List.of(unbound), ModConfig.get().recipesForCurrentServer());
        // The sword's recipe belongs to other.net, so a craft message naming it on this server
        // must not mark it.
        Game.run("chat скрафтил Меч");
        assertFalse(CraftedTracker.isCrafted(other.id));
        // key 75 opens the menu, and its count shows only the one recipe of this server.
        assertTrue(Game.run("key 75", "frame").contains("|  1 лег.\""));

        // Escape closes the menu before going singleplayer, whose id is the fixed string
        // singleplayer.
        Game.run("key 256", "singleplayer");
        assertEquals("singleplayer", ServerIds.current());
        Game.run("join mc.host.test:25570");
        // With the server entry cleared, the id must come from the joined address itself: a
        // non-default port such as 25570 is kept, and a bare host stays bare.
        Game.CLIENT.serverEntry = null;
        assertEquals("mc.host.test:25570", ServerIds.current());
        Game.run("join mc.host.test");
        Game.CLIENT.serverEntry = null;
        assertEquals("mc.host.test", ServerIds.current());
    }

    @Test
    void menuShowsStateSelectsPinsAndDeletes() throws IOException {
        LegendaryRecipe star = star();
        LegendaryRecipe sword = sword();
        Game.run("join play.example.org", "give minecraft:diamond 1");
        CraftedTracker.markCrafted(sword.id);
        // Slots are 56 px fills inside a 60 px frame on a 64 px pitch. The click at 40,80 lands in
        // the first slot (10 to 70), which gets the white selection frame. The two inner fills
        // differ because only the sword is marked crafted.
        String frame = Game.run("key 75", "click 40 80", "frame");
        assertTrue(frame.contains("fill 10,50 70,110 #FFFFFFFF"), frame);
        assertTrue(frame.contains("fill 12,52 68,108 #FF1E8B3A"), frame);
        assertTrue(frame.contains("fill 76,52 132,108 #FF8B1E1E"), frame);
        // With one diamond in the inventory, the selected star's line reads [1/2].
        assertTrue(frame.contains("\"Diamond [1/2]  |  Проклятое золото [0/1]\""), frame);

        // Top-bar buttons by x are 60 debug, 160 settings, 250 pin and 340 delete. Pin and delete
        // act on the selected star and save at once.
        Game.run("click 250 18");
        assertTrue(star.pinned);
        assertTrue(file().contains("\"pinned\": true"));
        Game.run("click 340 18");
        // After deleting, only the sword remains, and the star's id is gone from the file.
        assertEquals(List.of(sword), ModConfig.get().recipes);
        assertFalse(file().contains(star.id));
        assertTrue(Game.run("click 60 18").contains("Дебаг-режим включён"));
        Game.run("click 160 18");
        assertInstanceOf(ClothConfigScreen.class, Game.CLIENT.field_1755);
    }

    @Test
    void hudDrawsMicroIconsAndPinnedCounts() {
        star().pinned = true;
        sword();
        // Micro icons are 16 px squares on an 18 px pitch from 10,10. Pinned text rows are 12 px
        // apart: green when the inventory count meets the need (2/2), red when it does not (0/1).
        String frame = Game.run("join play.example.org", "give minecraft:diamond 2", "give minecraft:stick 1", "tick", "frame");
        assertTrue(frame.contains("fill 10,10 26,26 #FF3A3A22"), frame);
        assertTrue(frame.contains("fill 28,10 44,26 #FF1E8B3A"), frame);
        assertTrue(frame.contains("text 30,54 #FFFFFFFF \"Звезда Хаоса\""), frame);
        assertTrue(frame.contains("text 16,66 #FF55FF55 \"Diamond [2/2]\""), frame);
        assertTrue(frame.contains("text 16,78 #FFFF5555 \"Проклятое золото [0/1]\""), frame);

        // Scale 2 doubles the item size from 16 to 32, and alpha 200 shows as the top byte C8 of
        // the background colour.
        ModConfig.get().hudScale = 2f;
        ModConfig.get().hudBackgroundAlpha = 200;
        frame = Game.run("frame");
        assertTrue(frame.contains("fill 8,48 368,132 #C8101018"), frame);
        assertTrue(frame.contains("item 12,50 size 32"), frame);
        // The HUD layer must sit directly before vanilla chat in the HUD order.
        assertEquals(HudElementRegistry.ORDER.indexOf(VanillaHudElements.CHAT) - 1, HudElementRegistry.ORDER.indexOf(LegendaryHud.LAYER_ID));
    }

    @Test
    void keyHTogglesAndSavesTheHud() throws IOException {
        // key 72 toggles overlaysVisible, reports the new state in chat and saves it each time.
        assertTrue(Game.run("join play.example.org", "key 72").contains("[chat] [Legendary Helper] HUD выключен"));
        assertTrue(file().contains("\"overlaysVisible\": false"));
        assertTrue(Game.run("key 72").contains("[chat] [Legendary Helper] HUD включён"));
        assertTrue(file().contains("\"overlaysVisible\": true"));
    }

    @Test
    void moveScreenDragsWithinTheScreenAndSaves() throws IOException {
        star();
        // click 450 18 is the menu's move button, which opens HudMoveScreen.
        Game.run("join play.example.org", "tick", "key 75", "click 450 18");
        assertInstanceOf(HudMoveScreen.class, Game.CLIENT.field_1755);
        // Dragging from 10,10 to 110,60 moves the micro HUD by 100,50, from its origin at 8,8 to
        // 108,58.
        Game.run("drag 10 10 110 60");
        assertTrue(file().contains("\"microHudX\": 108") && file().contains("\"microHudY\": 58"), file());
        // A drag far past the screen edge is clamped, so the position stops at 632,352 instead of
        // following the mouse.
        Game.run("drag 110 60 900 900");
        assertTrue(file().contains("\"microHudX\": 632") && file().contains("\"microHudY\": 352"), file());
        // Escape returns to the menu and saves the whole config, so hudX 77, changed in memory
        // meanwhile, is written too.
        ModConfig.get().hudX = 77;
        Game.run("key 256");
        assertInstanceOf(LegendaryMenuScreen.class, Game.CLIENT.field_1755);
        assertTrue(file().contains("\"hudX\": 77"));
    }

    @Test
    void settingsScreenSavesEditedValues() throws IOException {
        // Opens settings from the menu and flips the micro HUD toggle at y 45. It selects the
        // scale field at y 111, erases its three characters "1.0" with backspace (key 259) and
        // types 1.5. It then appends to the keyword field at y 191 and presses save at 320,340,
        // which returns to the menu.
        Game.run("key 75", "click 160 18", "click 400 45", "click 400 111", "key 259", "key 259", "key 259", "type 1.5",
                "click 400 191", "type ,сделал", "click 320 340");
        assertInstanceOf(LegendaryMenuScreen.class, Game.CLIENT.field_1755);
        // Parsing the file with Gson checks what was written, not the live config.
        ModConfig saved = new Gson().fromJson(file(), ModConfig.class);
        assertFalse(saved.microHudEnabled);
        assertEquals(1.5f, saved.hudScale);
        assertTrue(saved.chatKeywords.endsWith(",зачаровал,сделал"), saved.chatKeywords);
    }

    @Test
    void chatKeywordAndNameMarkARecipeCrafted() {
        LegendaryRecipe star = star();
        star.pinned = true;
        LegendaryRecipe sword = sword();
        // The test expects matching to ignore case and the punctuation around the name, and
        // playerchat messages to count as well as game chat.
        String frame = Game.run("join play.example.org", "chat Вася СКРАФТИЛ звезда хаоса!", "playerchat crafted меч", "tick", "frame");
        assertTrue(CraftedTracker.isCrafted(star.id) && CraftedTracker.isCrafted(sword.id));
        // Crafted recipes draw their pinned text in grey 888888 and lose their micro icon at
        // 10,10.
        assertTrue(frame.contains("text 30,54 #FF888888 \"Звезда Хаоса\""), frame);
        assertTrue(frame.contains("text 16,66 #FF888888"), frame);
        assertFalse(frame.contains("item 10,10"), frame);
        // Leaving the server clears the crafted marks.
        Game.run("leave");
        assertFalse(CraftedTracker.isCrafted(star.id));
    }
}
