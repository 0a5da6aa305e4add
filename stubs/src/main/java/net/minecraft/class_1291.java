// Stand-in for Minecraft's StatusEffect (entity/effect/StatusEffect).
package net.minecraft;

public class class_1291 {
    public static final class_6880<class_1291> SPEED = register("speed", true, false, 0x33EBFF);
    public static final class_6880<class_1291> SLOWNESS = register("slowness", false, false, 0x8BAFE0);
    public static final class_6880<class_1291> STRENGTH = register("strength", true, false, 0xFFC700);
    public static final class_6880<class_1291> INSTANT_HEALTH = register("instant_health", true, true, 0xF82423);
    public static final class_6880<class_1291> INSTANT_DAMAGE = register("instant_damage", false, true, 0xA9656A);
    public static final class_6880<class_1291> REGENERATION = register("regeneration", true, false, 0xCD5CAB);
    public static final class_6880<class_1291> WEAKNESS = register("weakness", false, false, 0x484D48);
    public static final class_6880<class_1291> POISON = register("poison", false, false, 0x87A363);

    private final boolean beneficial;
    private final boolean instant;
    private final int color;

    /**
     * The game's constructor takes a category (beneficial, harmful or neutral) and a color, so
     * these two booleans cannot express a neutral effect.
     */
    public class_1291(boolean beneficial, boolean instant, int color) {
        this.beneficial = beneficial;
        this.instant = instant;
        this.color = color;
    }

    private static class_6880<class_1291> register(String id, boolean beneficial, boolean instant, int color) {
        return class_7923.STATUS_EFFECT.add(class_5321.method_29179(class_7924.STATUS_EFFECT, class_2960.method_60656(id)),
                new class_1291(beneficial, instant, color));
    }

    public boolean isBeneficial() {
        return beneficial;
    }

    /** e.g. effect.minecraft.poison. */
    public String getTranslationKey() {
        class_2960 id = class_7923.STATUS_EFFECT.method_10221(this);
        return id == null ? "effect.unregistered" : id.toTranslationKey("effect");
    }

    public class_5250 getName() {
        return class_2561.method_43471(getTranslationKey());
    }

    @Override
    public String toString() {
        return getTranslationKey();
    }
}
