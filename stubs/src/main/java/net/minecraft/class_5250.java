// Stand-in for Minecraft's MutableText (text/MutableText).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final class_2561.Content content;
    private final List<class_124> formatting = new ArrayList<>();
    private final List<class_2561> siblings = new ArrayList<>();

    public class_5250(class_2561.Content content) {
        this.content = content;
    }

    public class_5250 method_27692(class_124 formatting) {
        this.formatting.add(formatting);
        return this;
    }

    public class_5250 append(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 append(String text) {
        return append(class_2561.literal(text));
    }

    public class_2561.Content method_10851() {
        return content;
    }

    public List<class_124> getFormatting() {
        return formatting;
    }

    public List<class_2561> getSiblings() {
        return siblings;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 t && t.content.equals(content) && t.formatting.equals(formatting) && t.siblings.equals(siblings);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(content, formatting, siblings);
    }

    @Override
    public String toString() {
        // The plain string here, where the game's text prints its content, style and siblings.
        return getString();
    }
}
