/*
 * Client entry point: loads the config, registers three key bindings under one category and
 * attaches the HUD layer before the vanilla chat layer. An end-of-tick handler rebuilds HudCache
 * and then handles queued key presses (open menu, toggle debug, toggle overlays). Game and chat
 * messages go to CraftedTracker. On join, unassigned recipes are bound to the current server, and
 * crafted state is reset on both join and disconnect when resetCraftedOnJoin is set.
 */
package helper.legendary.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.class_2960;
import net.minecraft.class_304;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class LegendaryHelperClient implements ClientModInitializer {

    /**
     * Category shared by the three bindings below.
     */
    public static final class_304.class_11900 KEYS =
            class_304.class_11900.method_74698(class_2960.method_60655("legendaryhelper", "keys"));

    public static class_304 openMenu;
    public static class_304 toggleDebug;
    public static class_304 toggleHud;

    @Override
    public void onInitializeClient() {
        // Loaded first, since everything registered below reads ModConfig.get.
        ModConfig.load();

        openMenu = KeyBindingHelper.registerKeyBinding(
                new class_304("key.legendaryhelper.open", GLFW.GLFW_KEY_K, KEYS));
        toggleDebug = KeyBindingHelper.registerKeyBinding(
                new class_304("key.legendaryhelper.debug", GLFW.GLFW_KEY_APOSTROPHE, KEYS));
        toggleHud = KeyBindingHelper.registerKeyBinding(
                new class_304("key.legendaryhelper.hud", GLFW.GLFW_KEY_H, KEYS));

        HudElementRegistry.attachElementBefore(
                VanillaHudElements.CHAT,
                LegendaryHud.LAYER_ID,
                LegendaryHud::render
        );

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The cache is rebuilt every tick, before keys are handled, so the HUD layer always
            // draws lists at most one tick old.
            HudCache.tick(client);

            // Each loop drains all presses queued since the last tick; for the toggles an even
            // number of presses cancels out.
            while (openMenu.method_1436()) {
                client.method_1507(new LegendaryMenuScreen());
            }
            while (toggleDebug.method_1436()) {
                DebugSession.toggle();
            }
            while (toggleHud.method_1436()) {
                ModConfig cfg = ModConfig.get();
                // The visibility toggle is saved at once and reported back in chat.
                cfg.overlaysVisible = !cfg.overlaysVisible;
                cfg.save();
                DebugSession.tell(cfg.overlaysVisible ? "HUD включён" : "HUD выключен");
            }
        });

        ClientReceiveMessageEvents.GAME.register((message, overlay) -> {
            // Overlay (action bar) messages are not passed to CraftedTracker.
            if (!overlay) {
                CraftedTracker.onChat(message.getString());
            }
        });
        ClientReceiveMessageEvents.CHAT.register((message, signed, sender, params, timestamp) ->
                CraftedTracker.onChat(message.getString()));

        // The join work is queued with client.execute and runs as a client task.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> client.execute(() -> {
            ModConfig.get().bindUnassignedToCurrentServer();
            if (ModConfig.get().resetCraftedOnJoin) {
                CraftedTracker.reset();
            }
        }));
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // Also reset on disconnect, so crafted marks do not carry over between sessions.
            if (ModConfig.get().resetCraftedOnJoin) {
                CraftedTracker.reset();
            }
        });
    }
}
