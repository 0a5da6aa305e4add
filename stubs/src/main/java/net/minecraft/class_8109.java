// Stand-in for Minecraft's DamageSources (entity/damage/DamageSources): the damage-source factory an entity reaches.
package net.minecraft;

public class class_8109 {
    public class_1282 method_48811(class_1297 projectile, class_1297 owner) { return class_1282.thrown(projectile, owner); }
}
