// Stand-in for Minecraft's ActiveTargetGoal (entity/ai/goal/ActiveTargetGoal): targets the nearest visible entity of a class.
package net.minecraft;

import java.util.Comparator;
import java.util.EnumSet;

public class class_1400<T extends class_1309> extends class_1352 {
    private final class_1308 mob;
    private final Class<T> targetClass;
    private class_1309 found;

    public class_1400(class_1308 mob, Class<T> targetClass) {
        this.mob = mob;
        this.targetClass = targetClass;
        method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    @Override
    public boolean method_6264() {
        // The game takes this one-in-N chance from a constructor argument (10 by default); here it
        // is fixed at 10.
        if (mob.method_59922().method_43048(10) != 0) return false;
        double range = mob.method_45325(class_5134.field_23717);
        found = mob.method_73183().method_8390(targetClass, mob.method_5829().expand(range, 4.0D, range),
                        candidate -> candidate != mob && candidate.method_5805() && !candidate.method_7325()
                                && !(candidate instanceof class_1657 player && player.method_68878()) && mob.method_6057(candidate))
                .stream().min(Comparator.comparingDouble(mob::method_5858)).orElse(null);
        return found != null;
    }

    @Override
    public void method_6269() { mob.method_5980(found); }

    @Override
    public boolean method_6266() {
        class_1309 target = mob.method_5968();
        double range = mob.method_45325(class_5134.field_23717);
        return target != null && target.method_5805() && mob.method_5858(target) <= range * range;
    }

    @Override
    public void method_6270() { mob.method_5980(null); }
}
