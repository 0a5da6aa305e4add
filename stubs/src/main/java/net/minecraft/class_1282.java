// Stand-in for Minecraft's DamageSource (entity/damage/DamageSource): a kind of damage with its attacker and direct source.
package net.minecraft;

public class class_1282 {
    private final String name;
    private final class_1297 source;
    private final class_1297 attacker;
    private final boolean bypassesArmor;

    public class_1282(String name, class_1297 source, class_1297 attacker, boolean bypassesArmor) {
        this.name = name;
        this.source = source;
        this.attacker = attacker;
        this.bypassesArmor = bypassesArmor;
    }

    /**
     * The game's DamageSource has no such static factories; sources come from the world's
     * DamageSources and carry a damage type entry instead of a name.
     */
    public static class_1282 mobAttack(class_1309 attacker) { return new class_1282("mob", attacker, attacker, false); }
    public static class_1282 playerAttack(class_1657 attacker) { return new class_1282("player", attacker, attacker, false); }
    public static class_1282 thrown(class_1297 projectile, class_1297 owner) { return new class_1282("thrown", projectile, owner, false); }
    public static class_1282 drown() { return new class_1282("drown", null, null, true); }
    public static class_1282 generic() { return new class_1282("generic", null, null, false); }

    public class_1297 method_5529() { return attacker; }
    public class_1297 method_5526() { return source; }
    public String getName() { return name; }
    public boolean bypassesArmor() { return bypassesArmor; }
}
