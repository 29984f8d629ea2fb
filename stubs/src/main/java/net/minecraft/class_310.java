// Stand-in for the game's MinecraftClient: the player, world, connection and open screen of the
// stand-in game. net.minecraft.client.main.Main drives it from typed commands.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_315 field_1690 = new class_315();
    private final class_1041 window = new class_1041();
    public final int width;
    public final int height;
    public class_642 serverEntry;
    public boolean integratedServer;
    public class_634 networkHandler;

    public class_310(int width, int height) {
        this.width = width;
        this.height = height;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** getCurrentServerEntry */
    public class_642 method_1558() {
        return serverEntry;
    }

    /** isInSingleplayer */
    public boolean method_1496() {
        return integratedServer;
    }

    /** getNetworkHandler */
    public class_634 method_1562() {
        return networkHandler;
    }

    /** setScreen: shows the screen at the window's size, or none. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, width, height);
        }
        System.out.println("[screen] " + (screen == null ? "none" : screen.method_25440().getString()));
    }

    /** Runs the task now: the stand-in game has one thread. */
    public void execute(Runnable task) {
        task.run();
    }
}
