/*
 * Keeps the mod's settings and saved recipes in one shared instance, stored as pretty-printed JSON
 * in the loader's config directory. get() loads it on first use. load() upgrades older files by
 * configVersion, compacts each recipe's ingredients, and writes the file back when anything
 * changed. Recipe queries filter through ServerIds, so the menu and the pin limit see only the
 * current server's recipes. save() rewrites the whole file, and the methods here that change data
 * call it themselves.
 */
package helper.legendary.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import helper.legendary.LegendaryHelper;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class ModConfig {

    /**
     * Compared against pinnedCount(), which counts only the current server's recipes, so each
     * server has its own three pins.
     */
    public static final int MAX_PINNED = 3;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static ModConfig instance;

    public int hudX = 8;
    public int hudY = 48;
    public float hudScale = 1.0f;
    public int hudBackgroundAlpha = 120;
    public boolean hudEnabled = true;
    public boolean showUnpinnedInHud = false;
    public boolean overlaysVisible = true;
    public boolean microHudEnabled = true;
    public int microHudX = 8;
    public int microHudY = 8;
    /**
     * Files with a lower value are upgraded in load(); fresh instances already start at 6.
     */
    public int configVersion = 6;
    public boolean resetCraftedOnJoin = true;
    /**
     * One comma-separated string so it can be edited as a single setting; keywordList() splits it.
     */
    public String chatKeywords = "скрафтил,скрафтила,создал,создала,crafted,"
            + "получил легендар,зачаровал";

    public List<LegendaryRecipe> recipes = new ArrayList<>();

    /**
     * Builds a new list on each call, so removing from it leaves recipes unchanged. Recipes with a
     * blank serverId appear on every server, and null entries are skipped.
     */
    public List<LegendaryRecipe> recipesForCurrentServer() {
        List<LegendaryRecipe> out = new ArrayList<>();
        for (LegendaryRecipe r : recipes) {
            if (r != null && ServerIds.matches(r.serverId)) {
                out.add(r);
            }
        }
        return out;
    }

    public int pinnedCount() {
        int n = 0;
        for (LegendaryRecipe r : recipesForCurrentServer()) {
            if (r.pinned) n++;
        }
        return n;
    }

    /**
     * Acts as a toggle: a pinned recipe is unpinned and saved. An unpinned one is pinned only
     * while fewer than MAX_PINNED are pinned here; otherwise false is returned with nothing
     * changed.
     */
    public boolean tryPin(LegendaryRecipe recipe) {
        if (recipe.pinned) {
            recipe.pinned = false;
            save();
            return true;
        }
        if (pinnedCount() >= MAX_PINNED) {
            return false;
        }
        recipe.pinned = true;
        save();
        return true;
    }

    /**
     * Gives recipes without a server the current one. It does nothing when the server can't be
     * identified, and saves only if some recipe changed.
     */
    public void bindUnassignedToCurrentServer() {
        String sid = ServerIds.current();
        if (sid.isBlank()) return;
        boolean changed = false;
        for (LegendaryRecipe r : recipes) {
            if (r != null && (r.serverId == null || r.serverId.isBlank())) {
                r.serverId = sid;
                changed = true;
            }
        }
        if (changed) save();
    }

    public static ModConfig get() {
        if (instance == null) instance = load();
        return instance;
    }

    public static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("legendaryhelper.json");
    }

    public static ModConfig load() {
        Path path = file();
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                ModConfig loaded = GSON.fromJson(reader, ModConfig.class);
                if (loaded != null) {
                    if (loaded.recipes == null) loaded.recipes = new ArrayList<>();
                    boolean needResave = false;
                    // A version 3 file gets all three resets plus every pin cleared; a version 5
                    // file only has overlaysVisible reset. Either way the version becomes 6 and
                    // the file is rewritten.
                    if (loaded.configVersion < 6) {
                        loaded.overlaysVisible = true;
                        if (loaded.configVersion < 5) {
                            loaded.microHudEnabled = true;
                        }
                        if (loaded.configVersion < 4) {
                            loaded.showUnpinnedInHud = false;
                            for (LegendaryRecipe r : loaded.recipes) {
                                if (r != null) r.pinned = false;
                            }
                        }
                        loaded.configVersion = 6;
                        needResave = true;
                    }
                    // Rewrites the file when compaction shortens a list, for example when two
                    // entries of the same kind merge into one.
                    for (LegendaryRecipe r : loaded.recipes) {
                        if (r == null) continue;
                        int before = r.ingredients == null ? 0 : r.ingredients.size();
                        r.compactIngredients();
                        if (r.ingredients.size() != before) {
                            needResave = true;
                        }
                    }
                    instance = loaded;
                    if (needResave) {
                        instance.save();
                    }
                    return loaded;
                }
            } catch (Exception e) {
                LegendaryHelper.LOGGER.error("Failed to load config", e);
                // Set the unreadable file aside, so the defaults saved below don't erase it.
                try {
                    Files.move(path, path.resolveSibling("legendaryhelper.json.bak"),
                            StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException moveError) {
                    LegendaryHelper.LOGGER.error("Failed to set the unreadable config aside", moveError);
                }
            }
        }
        // Reached when the file is missing, parses to null or failed to load; defaults are written
        // out at once.
        instance = new ModConfig();
        instance.save();
        return instance;
    }

    public void save() {
        try {
            // The config folder is created first in case it does not exist yet. Failures are only
            // logged, so the in-memory state stays as it is while the file may be older.
            Files.createDirectories(file().getParent());
            try (Writer writer = Files.newBufferedWriter(file())) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            LegendaryHelper.LOGGER.error("Failed to save config", e);
        }
    }

    /**
     * Example: "Crafted, ,Got" gives ["crafted", "got"]: parts are trimmed, lower-cased with the
     * root locale and empty ones dropped.
     */
    public List<String> keywordList() {
        List<String> list = new ArrayList<>();
        if (chatKeywords == null || chatKeywords.isBlank()) return list;
        for (String part : chatKeywords.split(",")) {
            String trimmed = part.trim().toLowerCase(Locale.ROOT);
            if (!trimmed.isEmpty()) list.add(trimmed);
        }
        return list;
    }
}
