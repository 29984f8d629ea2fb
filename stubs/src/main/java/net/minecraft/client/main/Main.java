// Stand-in for the game itself. It makes the client (a 640x360 screen), calls the `main` and
// `client` entrypoints of fabric.mod.json, then reads one command a line from standard input and
// prints what happens: join, singleplayer, leave, give, key, chat, playerchat, tick, open chest,
// modmenu, click, drag, scroll, type, frame (see the README). Start it through
// net.fabricmc.loader.impl.launch.Launcher so that the mod's mixin is applied.
package net.minecraft.client.main;

import com.google.gson.Gson;
import com.terraformersmc.modmenu.ModMenu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11909;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.minecraft.class_9779;

import org.lwjgl.glfw.GLFW;

public final class Main {
    private static final class_9779 TICK_COUNTER = new class_9779() {
    };
    private static class_310 client;
    private static int mouseX;
    private static int mouseY;

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // The game's Main opens a window and runs a render loop; this one reads typed commands
        // from standard input until it ends.
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank() && !line.startsWith("#")) {
                System.out.println("> " + line.strip());
                run(line.strip());
            }
        }
    }

    /** Makes the client, calls the entrypoints and lists the keys they registered, named from the lang files. */
    public static class_310 start() {
        // The size is fixed here, where the game sizes the client from its resizable window.
        client = new class_310(640, 360);
        for (ModInitializer mod : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) {
            System.out.println("[loader] main entrypoint " + mod.getClass().getName());
            mod.onInitialize();
        }
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            System.out.println("[loader] client entrypoint " + mod.getClass().getName());
            mod.onInitializeClient();
        }
        Map<String, Map<String, String>> langs = new HashMap<>();
        for (class_304 key : class_304.ALL) {
            Map<String, String> lang = langs.computeIfAbsent(key.category.id().namespace(), Main::lang);
            System.out.println("[keys] " + lang.getOrDefault(key.category.translationKey(), key.category.translationKey())
                    + ": " + lang.getOrDefault(key.translationKey, key.translationKey) + " = key " + key.code);
        }
        System.out.println("[game] ready, 640x360; not in a world");
        return client;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> lang(String namespace) {
        // Only ru_ru is read here, whatever language is chosen, where the game loads the selected
        // language over en_us.
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/ru_ru.json")) {
            return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), HashMap.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Carries out one command; a wrong one prints why and changes nothing. */
    public static void run(String line) {
        String[] w = line.split(" +");
        try {
            switch (w[0]) {
                case "join" -> join(new class_642(w[1]), false, address(w[1]));
                case "singleplayer" -> join(null, true, InetSocketAddress.createUnresolved("localhost", 0));
                case "leave" -> leave();
                case "give" -> give(line.split(" +", 4));
                case "key" -> key(Integer.parseInt(w[1]));
                case "chat" -> {
                    System.out.println("[chat] " + rest(line));
                    ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(class_2561.method_43470(rest(line)), false);
                }
                case "playerchat" -> {
                    System.out.println("[chat] " + rest(line));
                    ClientReceiveMessageEvents.CHAT.invoker().onReceiveChatMessage(class_2561.method_43470(rest(line)), null, null, null, Instant.now());
                }
                case "tick" -> tick();
                case "open" -> {
                    class_746 player = player();
                    client.method_1507(new class_465<>(player.field_7512, player.method_31548(), class_2561.method_43470("Сундук")));
                }
                case "modmenu" -> {
                    if (!ModMenu.openConfigScreen(client)) System.out.println("[game] no mod offers a settings screen");
                }
                case "click" -> click(Integer.parseInt(w[1]), Integer.parseInt(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 0);
                case "drag" -> drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
                case "scroll" -> screen().method_25401(Integer.parseInt(w[1]), Integer.parseInt(w[2]), 0, Double.parseDouble(w[3]));
                case "type" -> rest(line).chars().forEach(c -> screen().method_25400((char) c));
                case "frame" -> frame().draws.forEach(draw -> System.out.println("  " + draw));
                default -> System.out.println("[game] unknown command: " + w[0]);
            }
        } catch (RuntimeException e) {
            System.out.println("[game] cannot do that: " + e.getMessage());
        }
    }

    private static String rest(String line) {
        String[] parts = line.split(" +", 2);
        return parts.length > 1 ? parts[1] : "";
    }

    private static SocketAddress address(String address) {
        int colon = address.lastIndexOf(':');
        return colon < 0 ? InetSocketAddress.createUnresolved(address, 25565)
                : InetSocketAddress.createUnresolved(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
    }

    private static void join(class_642 entry, boolean singleplayer, SocketAddress address) {
        if (client.field_1724 != null) {
            leave();
        }
        client.serverEntry = entry;
        client.integratedServer = singleplayer;
        client.networkHandler = new class_634(new class_2535(address));
        client.field_1724 = new class_746();
        client.field_1687 = new class_638();
        System.out.println("[game] joined " + (singleplayer ? "a local world" : entry.field_3761));
        // The packet sender is null here; Fabric API passes a real one to JOIN listeners.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(client.networkHandler, null, client);
    }

    private static void leave() {
        player();
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(client.networkHandler, client);
        client.field_1724 = null;
        client.field_1687 = null;
        client.serverEntry = null;
        client.integratedServer = false;
        client.networkHandler = null;
        if (client.field_1755 != null) client.method_1507(null);
        System.out.println("[game] left the world");
    }

    private static void give(String[] w) {
        class_1792 item = class_7923.field_41178.method_17966(class_2960.method_60654(w[1]))
                .orElseThrow(() -> new IllegalArgumentException("no item " + w[1]));
        class_1799 stack = new class_1799(item, Integer.parseInt(w[2]));
        if (w.length > 3) {
            stack.method_57379(class_9334.field_49631, class_2561.method_43470(w[3]));
        }
        class_1661 inventory = player().method_31548();
        int slot = inventory.method_7376();
        if (slot < 0) throw new IllegalStateException("the inventory is full");
        inventory.method_5447(slot, stack);
        System.out.println("[game] slot " + slot + ": " + stack.method_7964().getString() + " x" + stack.method_7947());
    }

    /** A screen gets the key; else F1 (290) hides or shows the HUD and any other key presses its bindings. Then a tick. */
    private static void key(int code) {
        if (client.field_1755 != null) {
            client.field_1755.method_25404(code);
        } else if (code == GLFW.GLFW_KEY_F1) {
            client.field_1690.field_1842 = !client.field_1690.field_1842;
            System.out.println("[game] HUD " + (client.field_1690.field_1842 ? "hidden" : "shown"));
        } else {
            class_304.method_1420(code);
        }
        // Each key here also runs one tick; the game ticks on its own twenty-a-second clock, apart
        // from input.
        tick();
    }

    private static void tick() {
        // Only END_CLIENT_TICK fires here; the game also fires START_CLIENT_TICK before each tick.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    /** Moves the mouse there, renders a frame (so screens see what is under the mouse), presses and releases. */
    private static void click(int x, int y, int button) {
        press(x, y, button);
        release(x, y, button);
    }

    private static void drag(int x1, int y1, int x2, int y2) {
        press(x1, y1, 0);
        mouseX = x2;
        mouseY = y2;
        // One drag event carries the whole move here, where the game sends one per mouse movement.
        screen().method_25403(new class_11909(x2, y2, 0), x2 - x1, y2 - y1);
        release(x2, y2, 0);
    }

    private static void press(int x, int y, int button) {
        class_437 screen = screen();
        mouseX = x;
        mouseY = y;
        frame();
        screen.method_25402(new class_11909(x, y, button), false);
    }

    private static void release(int x, int y, int button) {
        if (client.field_1755 != null) client.field_1755.method_25406(new class_11909(x, y, button));
    }

    /** One frame: the HUD elements, then the open screen. */
    public static class_332 frame() {
        class_332 context = new class_332();
        HudElementRegistry.render(context, TICK_COUNTER);
        if (client.field_1755 != null) {
            client.field_1755.method_25394(context, mouseX, mouseY, 0f);
        }
        return context;
    }

    private static class_437 screen() {
        if (client.field_1755 == null) throw new IllegalStateException("no screen is open");
        return client.field_1755;
    }

    private static class_746 player() {
        if (client.field_1724 == null) throw new IllegalStateException("not in a world");
        return client.field_1724;
    }
}
