// Stand-in for the game's Text: plain text only, no styles or translations.
package net.minecraft;

public interface class_2561 {
    String getString();

    /** literal(String) */
    static class_2561 method_43470(String text) {
        return () -> text;
    }
}
