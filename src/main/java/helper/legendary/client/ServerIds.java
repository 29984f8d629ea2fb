/*
 * Builds a lower-case key for the server the client is on, so recipes can be tied to one server
 * and matched against it later. current() tries, in order, the text stored on the server entry
 * from method_1558, a fixed "singleplayer" key, and then the live connection's remote address. It
 * returns an empty string when none of these applies. normalize() makes keys from different
 * sources comparable, and matches() and display() both build on current().
 */
package helper.legendary.client;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_642;

@Environment(EnvType.CLIENT)
public final class ServerIds {

    private ServerIds() {
    }

    public static String current() {
        class_310 client = class_310.method_1551();
        if (client == null) return "";

        class_642 info = client.method_1558();
        if (info != null && info.field_3761 != null && !info.field_3761.isBlank()) {
            return normalize(info.field_3761);
        }

        if (client.method_1496()) {
            return "singleplayer";
        }

        class_634 connection = client.method_1562();
        if (connection != null && connection.method_48296() != null) {
            SocketAddress remote = connection.method_48296().method_10755();
            if (remote instanceof InetSocketAddress socket) {
                String host = socket.getHostString();
                int port = socket.getPort();
                if (host != null && !host.isBlank()) {
                    // The default port 25565 is left off, so "host:25565" and "host" give the same
                    // key.
                    String addr = port > 0 && port != 25565 ? host + ":" + port : host;
                    return normalize(addr);
                }
            }
            if (remote != null) {
                return normalize(remote.toString());
            }
        }

        return "";
    }

    /**
     * Example: " Name/Host:25565" becomes "host". The text is stripped and lower-cased, a leading
     * slash removed, everything up to the first slash dropped, and the default port cut off.
     */
    public static String normalize(String raw) {
        if (raw == null) return "";
        String s = raw.strip().toLowerCase(Locale.ROOT);
        if (s.startsWith("/")) s = s.substring(1);
        int slash = s.indexOf('/');
        if (slash >= 0) {
            s = s.substring(slash + 1);
        }
        if (s.endsWith(":25565")) {
            s = s.substring(0, s.length() - 6);
        }
        return s;
    }

    /**
     * A recipe with no server matches everywhere; a recipe with a server never matches while the
     * current server is unknown.
     */
    public static boolean matches(String recipeServer) {
        if (recipeServer == null || recipeServer.isBlank()) return true;
        String now = current();
        if (now.isBlank()) return false;
        return normalize(recipeServer).equals(now);
    }

    public static String display() {
        String id = current();
        return id.isBlank() ? "не на сервере" : id;
    }
}
