/*
 * Keeps a static set of recipe ids that count as crafted, filled by markCrafted and emptied by
 * reset. onChat marks recipes automatically: a message qualifies only if it contains a configured
 * keyword, and then every recipe for the current server whose normalized name appears in the
 * message is marked.
 */
package helper.legendary.client;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Отслеживание «уже сделанных» легендарок.
 */
@Environment(EnvType.CLIENT)
public final class CraftedTracker {
    /**
     * Held only in memory; nothing here saves it, and adding an id twice leaves one entry.
     */
    private static final Set<String> craftedIds = new HashSet<>();

    private CraftedTracker() {
    }

    public static void reset() {
        craftedIds.clear();
    }

    public static boolean isCrafted(String recipeId) {
        return craftedIds.contains(recipeId);
    }

    public static void markCrafted(String recipeId) {
        craftedIds.add(recipeId);
    }

    /** Авто-отметка по событию чата. */
    public static void onChat(String rawMessage) {
        if (rawMessage == null || rawMessage.isBlank()) {
            return;
        }
        String textLower = rawMessage.toLowerCase(Locale.ROOT);
        List<String> keywords = ModConfig.get().keywordList();
        // An empty keyword list lets every message pass, so only the recipe-name check below
        // applies.
        boolean keywordMatch = keywords.isEmpty();
        for (String kw : keywords) {
            if (textLower.contains(kw)) {
                keywordMatch = true;
                break;
            }
        }
        if (!keywordMatch) {
            return;
        }
        for (LegendaryRecipe recipe : ModConfig.get().recipesForCurrentServer()) {
            String name = ItemFingerprint.normalize(recipe.name());
            // An empty name is skipped because every string contains the empty string, which would
            // mark that recipe on any qualifying message; one message can mark several recipes.
            if (!name.isEmpty() && textLower.contains(name)) {
                markCrafted(recipe.id);
            }
        }
    }
}
