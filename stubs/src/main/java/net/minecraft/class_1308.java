// Stand-in for Minecraft's MobEntity (entity/mob/MobEntity): goals, target, navigation, look control, equipment drops, interaction.
package net.minecraft;

import java.util.EnumMap;

public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    protected final class_1408 field_6189;
    protected final class_1333 field_6206;
    private final EnumMap<class_1304, Float> dropChances = new EnumMap<>(class_1304.class);
    private class_1309 target;
    private boolean persistent;
    private boolean aiDisabled;
    private boolean leftHanded;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.field_6189 = new class_1408(this);
        this.field_6206 = new class_1333(this);
        method_5959();
    }

    protected void method_5959() {
    }

    public static class_5132.class_5133 method_26828() {
        return class_1309.method_26827().method_26868(class_5134.field_23717, 16.0D).method_26867(class_5134.field_23721);
    }

    public class_1309 method_5968() { return target; }
    public void method_5980(class_1309 target) { this.target = target; }

    public class_1408 method_5942() { return field_6189; }
    public class_1333 method_5988() { return field_6206; }
    /**
     * Always the shared empty brain here; in Minecraft each entity returns its own.
     */
    public class_4095<?> method_18868() { return class_4095.EMPTY; }

    /**
     * Does nothing here; Minecraft stores the penalty for the mob's pathfinder.
     */
    public void method_5941(class_7 nodeType, float penalty) { }

    public void method_5946(class_1304 slot, float chance) { dropChances.put(slot, chance); }
    public float getDropChance(class_1304 slot) { return dropChances.getOrDefault(slot, 0.085F); }

    public void method_5971() { persistent = true; }
    public void method_5977(boolean disabled) { aiDisabled = disabled; }
    public boolean method_5987() { return aiDisabled; }
    public boolean method_5961() { return leftHanded; }
    public void method_5937(boolean leftHanded) { this.leftHanded = leftHanded; }

    /**
     * Hands back entityData untouched; Minecraft's version also rolls a follow-range bonus and a
     * left-handed chance.
     */
    public Object method_5943(class_5281 world, class_1266 difficulty, class_3730 reason, Object entityData) {
        return entityData;
    }

    @Override
    public void method_6007() {
        super.method_6007();
    }

    @Override
    protected void method_6023() {
        if (aiDisabled || !(method_73183() instanceof class_3218 world)) return;
        field_6185.method_6275();
        field_6201.method_6275();
        field_6189.method_6360();
        method_5958(world);
        field_6206.method_6231();
    }

    protected void method_5958(class_3218 world) {
    }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        if (!method_5805()) return class_1269.field_5811;
        return method_5992(player, hand);
    }

    protected class_1269 method_5992(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    /**
     * Deals only the attack-damage attribute, with no knock-back or weapon enchantment effects as
     * in Minecraft.
     */
    public boolean method_6121(class_3218 world, class_1297 target) {
        float damage = (float) method_45325(class_5134.field_23721);
        return target.method_64397(world, class_1282.mobAttack(this), damage);
    }

    @Override
    protected void method_6099(class_3218 world, class_1282 source, boolean causedByPlayer) {
        super.method_6099(world, source, causedByPlayer);
        for (class_1304 slot : class_1304.values()) {
            class_1799 stack = method_6118(slot);
            float chance = getDropChance(slot);
            // A dropped stack keeps its durability here, while Minecraft damages a stack whose
            // drop was not guaranteed.
            if (!stack.method_7960() && chance > 0.0F && (chance > 1.0F || causedByPlayer && field_5974.method_43057() < chance)) {
                method_5775(world, stack);
                method_5673(slot, class_1799.field_8037);
            }
        }
    }

    @Override
    protected void method_5652(class_11372 view) {
        super.method_5652(view);
        for (class_1304 slot : class_1304.values()) {
            class_1799 stack = method_6118(slot);
            if (!stack.method_7960()) view.method_71468("Equipment." + slot.name(), class_1799.field_24671, stack);
            if (dropChances.containsKey(slot)) view.putFloat("DropChance." + slot.name(), dropChances.get(slot));
        }
        view.method_71472("PersistenceRequired", persistent);
        view.method_71472("NoAI", aiDisabled);
        view.method_71472("LeftHanded", leftHanded);
        view.putFloat("Health", method_6032());
    }

    @Override
    protected void method_5749(class_11368 view) {
        super.method_5749(view);
        for (class_1304 slot : class_1304.values()) {
            view.method_71426("Equipment." + slot.name(), class_1799.field_24671).ifPresent(stack -> method_5673(slot, stack));
            float chance = view.getFloat("DropChance." + slot.name(), -1.0F);
            if (chance >= 0.0F) dropChances.put(slot, chance);
        }
        persistent = view.method_71433("PersistenceRequired", false);
        aiDisabled = view.method_71433("NoAI", false);
        leftHanded = view.method_71433("LeftHanded", false);
        method_6033(view.getFloat("Health", method_6063()));
    }
}
