// Stand-in for Minecraft's LivingEntity (entity/LivingEntity): health, attributes, equipment, the damage pipeline, death, effects, sight, walking.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    private final EnumMap<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final Map<class_6880<class_1291>, class_1293> effects = new HashMap<>();
    private float health;
    private float bodyYaw;
    private float headYaw;
    private class_1309 attacker;
    private int lastAttackedTime;
    public int field_6235;
    public int field_6213;
    private boolean dead;
    protected float forwardSpeed;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = type.defaultAttributes().build();
        defaults.instances().forEach((attribute, instance) -> attributes.put(attribute, instance));
        health = method_6063();
    }

    /** The attributes every living entity has. */
    public static class_5132.class_5133 method_26827() {
        return class_5132.method_26861()
                .method_26867(class_5134.field_23716)
                .method_26867(class_5134.field_23718)
                .method_26867(class_5134.field_23719)
                .method_26867(class_5134.field_23724)
                .method_26867(class_5134.field_23725);
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) { return attributes.get(attribute); }

    public double method_45325(class_6880<class_1320> attribute) {
        class_1324 instance = attributes.get(attribute);
        return instance == null ? attribute.comp_349().method_6169() : instance.method_6194();
    }

    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0.0F, Math.min(health, method_6063())); }
    public float method_6063() { return (float) method_45325(class_5134.field_23716); }
    public void method_6025(float amount) { if (health > 0.0F) method_6033(health + amount); }
    public boolean method_29504() { return health <= 0.0F; }

    @Override
    public boolean method_5805() { return !method_31481() && health > 0.0F; }

    public class_1309 method_6065() { return attacker; }
    public int method_6117() { return lastAttackedTime; }
    public void method_6015(class_1309 attacker) {
        this.attacker = attacker;
        this.lastAttackedTime = field_6012;
    }

    public boolean method_6109() { return false; }
    public boolean method_29503() { return false; }

    @Override
    public void method_5847(float headYaw) { this.headYaw = headYaw; }
    @Override
    public void method_5636(float bodyYaw) { this.bodyYaw = bodyYaw; }
    @Override
    public float method_5791() { return headYaw; }
    public float getBodyYaw() { return bodyYaw; }

    @Override
    public float method_5751() { return method_17682() * 0.85F; }

    /**
     * Fixed at 0.6 here; Minecraft reads the step-height attribute.
     */
    @Override
    public float method_49476() { return 0.6F; }

    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }

    public void method_5673(class_1304 slot, class_1799 stack) {
        applyModifiers(slot, method_6118(slot), false);
        equipment.put(slot, stack);
        applyModifiers(slot, stack, true);
    }

    private void applyModifiers(class_1304 slot, class_1799 stack, boolean add) {
        if (stack.method_7960()) return;
        class_9285 modifiers = stack.method_58694(class_9334.field_49636);
        if (modifiers == null) return;
        for (class_9285.class_9287 entry : modifiers.comp_2393()) {
            if (!entry.comp_2486().method_57286(slot)) continue;
            class_1324 instance = method_5996(entry.comp_2395());
            if (instance == null) continue;
            instance.method_6200(entry.comp_2396().comp_2447());
            if (add) instance.method_26835(entry.comp_2396());
        }
    }

    public class_1799 method_5998(class_1268 hand) { return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171); }
    public void method_6122(class_1268 hand, class_1799 stack) { method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack); }
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }

    /**
     * Always reports success and keeps the longer-lasting instance; Minecraft can refuse an effect
     * and compares amplifier as well.
     */
    public boolean method_37222(class_1293 effect, class_1297 source) {
        effects.merge(effect.method_5579(), effect, (old, now) -> now.method_5584() > old.method_5584() ? now : old);
        return true;
    }

    public class_1293 method_6112(class_6880<class_1291> effect) { return effects.get(effect); }

    /** Stand-in for LivingEntity.damage: attacker memory, knock-back, armour, health, death. */
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (method_5655() || method_29504() || method_31481()) return false;
        // Minecraft's invulnerability window lets only damage above the last hit through; here any
        // positive amount lands, and hurt time only blocks zero or negative hits.
        if (field_6235 > 0 && amount <= 0.0F) return false;
        class_1297 attacker = source.method_5529();
        if (attacker instanceof class_1309 living) method_6015(living);
        field_6235 = 10;
        method_6074(world, source, amount);
        class_1297 pusher = source.method_5526() != null ? source.method_5526() : attacker;
        if (pusher != null) method_6005(0.4D, pusher.method_23317() - method_23317(), pusher.method_23321() - method_23321());
        if (method_29504()) method_6078(source);
        return true;
    }

    /**
     * Only armour and toughness cut damage here; Minecraft also applies Resistance, protection
     * enchantments and absorption.
     */
    protected void method_6074(class_3218 world, class_1282 source, float amount) {
        float armor = (float) method_45325(class_5134.field_23724);
        float toughness = (float) method_45325(class_5134.field_23725);
        if (!source.bypassesArmor() && armor > 0.0F) {
            float f = 2.0F + toughness / 4.0F;
            float reduction = Math.max(0.0F, Math.min(20.0F, Math.max(armor / 5.0F, armor - amount / f)));
            amount = amount * (1.0F - reduction / 25.0F);
        }
        method_6033(method_6032() - amount);
    }

    public void method_6005(double strength, double x, double z) {
        strength *= 1.0D - method_45325(class_5134.field_23718);
        if (strength <= 0.0D) return;
        double length = Math.sqrt(x * x + z * z);
        if (length < 1.0E-4D) return;
        class_243 v = method_18798();
        method_18800(v.field_1352 / 2.0D - x / length * strength, onGround ? Math.min(0.4D, v.field_1351 / 2.0D + strength) : v.field_1351, v.field_1350 / 2.0D - z / length * strength);
    }

    public void method_6078(class_1282 source) {
        if (dead) return;
        dead = true;
        // Only the equipment drop runs; Minecraft's death also drops loot and experience.
        if (method_73183() instanceof class_3218 world) method_6099(world, source, source.method_5529() instanceof class_1657);
    }

    protected void method_6099(class_3218 world, class_1282 source, boolean causedByPlayer) {
    }

    public boolean method_6057(class_1297 entity) {
        if (entity.method_73183() != method_73183()) return false;
        if (method_5858(entity) > 128.0D * 128.0D) return false;
        return method_73183().isLineClear(method_33571(), entity.method_33571());
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6235 > 0) field_6235--;
        // Effects only count down here; Minecraft also runs each effect's per-tick behaviour.
        effects.values().removeIf(effect -> effect.tickDown() <= 0);
        if (method_29504()) {
            if (++field_6213 >= 20) method_31472();
            return;
        }
        method_6007();
    }

    /** Stand-in for tickMovement: water and rain hurt those hurt by water, the AI runs, then the entity walks and falls. */
    public void method_6007() {
        if (method_73183() instanceof class_3218 world && method_29503() && method_5721()) method_64397(world, class_1282.drown(), 1.0F);
        method_6023();
        class_243 v = method_18798();
        method_5784(class_1313.field_6308, v);
        // A fixed ground friction, where Minecraft uses the slipperiness of the block below, so
        // ice slides like stone here.
        double friction = onGround ? 0.546D : 0.91D;
        v = method_18798();
        method_18800(v.field_1352 * friction, (v.field_1351 - 0.08D) * 0.98D, v.field_1350 * friction);
        tickCramming();
    }

    protected void method_6023() {
    }

    private void tickCramming() {
        // Touching entities are pushed, but there is no cramming damage as Minecraft deals past
        // the gamerule limit.
        List<class_1297> touching = method_73183().method_8333(this, method_5829(), entity -> entity.method_30948() || entity instanceof class_1309);
        for (class_1297 entity : touching) method_5697(entity);
    }

    @Override
    public boolean method_30948() { return method_5805() && !method_5765(); }
}
