// Stand-in for Minecraft's Text (text/Text).
package net.minecraft;

import java.util.List;

public interface class_2561 {
    static class_5250 method_43471(String key) {
        return new class_5250(new class_2588(key, new Object[0]));
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(new class_2588(key, args.clone()));
    }

    static class_5250 literal(String text) {
        return new class_5250(new Literal(text));
    }

    /** What the text says before its style: a translation or a literal string. */
    Content method_10851();

    /** Formatting applied to this text and its siblings. */
    List<class_124> getFormatting();

    /** Texts appended after this one. */
    List<class_2561> getSiblings();

    /** The text as a player would read it: translations looked up in the en_us language files on the classpath. */
    default String getString() {
        StringBuilder out = new StringBuilder(method_10851().asString());
        for (class_2561 sibling : getSiblings()) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    interface Content {
        String asString();
    }

    record Literal(String text) implements Content {
        public String asString() {
            return text;
        }
    }
}
