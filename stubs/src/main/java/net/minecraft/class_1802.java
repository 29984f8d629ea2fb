// Stand-in for the game's Items: the two items the code names (air; field_8077 is the barrier).
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = item("air");
    public static final class_1792 field_8077 = item("barrier");

    private class_1802() {
    }

    private static class_1792 item(String path) {
        return class_7923.field_41178.method_17966(class_2960.method_60655("minecraft", path)).orElseThrow();
    }
}
