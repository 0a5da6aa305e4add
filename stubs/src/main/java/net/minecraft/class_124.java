// Stand-in for Minecraft's Formatting (util/Formatting).
package net.minecraft;

public enum class_124 {
    BLACK('0', 0x000000),
    DARK_GREEN('2', 0x00AA00),
    DARK_PURPLE('5', 0xAA00AA),
    GOLD('6', 0xFFAA00),
    field_1080('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555),
    BLUE('9', 0x5555FF),
    GREEN('a', 0x55FF55),
    RED('c', 0xFF5555),
    YELLOW('e', 0xFFFF55),
    WHITE('f', 0xFFFFFF),
    /**
     * Here -1 marks no colour, where Minecraft's Formatting keeps null.
     */
    BOLD('l', -1),
    ITALIC('o', -1),
    RESET('r', -1);

    private final char code;
    private final int color;

    class_124(char code, int color) {
        this.code = code;
        this.color = color;
    }

}
