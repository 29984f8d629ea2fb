// Stand-in for Fabric API's HudElementRegistry: the HUD layers in drawing order. The game's own
// layers draw nothing here; render() draws the added ones in order.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class HudElementRegistry {
    public static final List<class_2960> ORDER = new ArrayList<>(List.of(VanillaHudElements.CHAT));
    private static final Map<class_2960, HudElement> ELEMENTS = new LinkedHashMap<>();

    private HudElementRegistry() {
    }

    public static void attachElementBefore(class_2960 beforeThis, class_2960 identifier, HudElement element) {
        int at = ORDER.indexOf(beforeThis);
        if (at < 0) {
            throw new IllegalArgumentException("No HUD element " + beforeThis);
        }
        ORDER.add(at, identifier);
        ELEMENTS.put(identifier, element);
    }

    public static void render(class_332 context, class_9779 tickCounter) {
        for (class_2960 id : ORDER) {
            HudElement element = ELEMENTS.get(id);
            if (element != null) {
                element.render(context, tickCounter);
            }
        }
    }
}
