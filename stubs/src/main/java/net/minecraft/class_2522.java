// Stand-in for the game's StringNbtReader: parses the SNBT that the NBT stand-ins write
// (compounds, quoted strings, ints).
package net.minecraft;

public final class class_2522 {
    private final String text;
    private int pos;

    private class_2522(String text) {
        this.text = text;
    }

    /** Parses a compound; anything else, or text left over, is an error. */
    public static class_2487 method_67315(String snbt) {
        // Only outer whitespace is stripped, so a space between tokens fails here, where the
        // game's reader skips it; errors are IllegalArgumentException rather than the game's
        // CommandSyntaxException.
        class_2522 reader = new class_2522(snbt.strip());
        class_2520 value = reader.value();
        if (!(value instanceof class_2487 compound) || reader.pos != reader.text.length()) {
            throw new IllegalArgumentException("Not one NBT compound: " + snbt);
        }
        return compound;
    }

    private class_2520 value() {
        if (peek() == '{') {
            class_2487 compound = new class_2487();
            pos++;
            while (peek() != '}') {
                String key = peek() == '"' ? quoted() : token();
                expect(':');
                compound.entries.put(key, value());
                if (peek() == ',') pos++;
            }
            pos++;
            return compound;
        }
        if (peek() == '"') {
            return new class_2519(quoted());
        }
        // Any unquoted value must be an int here; the game's reader also takes typed numbers such
        // as 1b, unquoted strings, lists and arrays.
        return new class_2497(Integer.parseInt(token()));
    }

    private String quoted() {
        StringBuilder out = new StringBuilder();
        pos++;
        while (text.charAt(pos) != '"') {
            if (text.charAt(pos) == '\\') pos++;
            out.append(text.charAt(pos++));
        }
        pos++;
        return out.toString();
    }

    private String token() {
        int start = pos;
        while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || "_-.+".indexOf(text.charAt(pos)) >= 0)) pos++;
        if (start == pos) throw new IllegalArgumentException("Unexpected character at " + pos + ": " + text);
        return text.substring(start, pos);
    }

    private void expect(char c) {
        if (peek() != c) throw new IllegalArgumentException("Expected '" + c + "' at " + pos + ": " + text);
        pos++;
    }

    private char peek() {
        if (pos >= text.length()) throw new IllegalArgumentException("Unexpected end: " + text);
        return text.charAt(pos);
    }
}
