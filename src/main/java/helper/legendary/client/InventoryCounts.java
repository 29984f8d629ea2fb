/*
 * Keeps a snapshot of the player's inventory slots plus the stack held on the cursor, each reduced
 * to item, normalized name and count. HudCache calls refresh once per tick, then count sums every
 * snapshot entry accepted by ItemFingerprint.matchesSnapshot, so stack names are normalized once
 * per refresh rather than once per ingredient query.
 */
package helper.legendary.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;

/** Кэш инвентаря для HUD — без полного перебора каждый кадр. */
@Environment(EnvType.CLIENT)
public final class InventoryCounts {

    @Environment(EnvType.CLIENT)
    private record Snap(class_1792 item, String name, int count) {
    }

    /**
     * Replaced by each refresh; stays empty when there is no player.
     */
    private static final List<Snap> SNAPSHOT = new ArrayList<>();

    private InventoryCounts() {
    }

    public static void refresh(class_310 client) {
        SNAPSHOT.clear();
        var player = client.field_1724;
        if (player == null) {
            return;
        }
        var inventory = player.method_31548();
        int size = inventory.method_5439();
        for (int i = 0; i < size; i++) {
            add(inventory.method_5438(i));
        }
        // Includes the stack held on the cursor, so an item being moved between slots still
        // counts.
        add(player.field_7512.method_34255());
    }

    private static void add(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return;
        }
        SNAPSHOT.add(new Snap(
                stack.method_7909(),
                ItemFingerprint.normalize(stack.method_7964().getString()),
                stack.method_7947()
        ));
    }

    public static int count(ItemFingerprint fingerprint) {
        if (fingerprint == null || SNAPSHOT.isEmpty()) {
            return 0;
        }
        int total = 0;
        for (Snap snap : SNAPSHOT) {
            if (fingerprint.matchesSnapshot(snap.item, snap.name)) {
                // Sums across stacks: matching stacks of 64 and 10 give 74.
                total += snap.count;
            }
        }
        return total;
    }

    public static int count(class_310 client, ItemFingerprint fingerprint) {
        // Refreshes only when the snapshot is empty; with an empty inventory the snapshot stays
        // empty, so each call refreshes again.
        if (SNAPSHOT.isEmpty()) {
            refresh(client);
        }
        return count(fingerprint);
    }
}
