// Stand-in for Minecraft's IronGolemLookGoal (entity/ai/goal/IronGolemLookGoal): now and then by day, an iron golem holds out a flower to a villager.
package net.minecraft;

import java.util.EnumSet;

public class class_1372 extends class_1352 {
    private final class_1439 field_6542;
    private class_1309 field_61987;
    private int lookCountdown;

    public class_1372(class_1439 golem) {
        this.field_6542 = golem;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (!(field_6542.method_73183() instanceof class_3218 world) || world.method_23886()) return false;
        if (field_6542.method_59922().method_43048(8000) != 0) return false;
        field_61987 = world.method_8390(class_1646.class, field_6542.method_5829().expand(6.0D, 2.0D, 6.0D), class_1297::method_5805).stream()
                .min(java.util.Comparator.comparingDouble(field_6542::method_5858)).orElse(null);
        return field_61987 != null;
    }

    @Override
    public boolean method_6266() { return lookCountdown > 0; }

    @Override
    public void method_6269() {
        lookCountdown = 400;
        field_6542.method_6497(true);
    }

    @Override
    public void method_6270() {
        field_6542.method_6497(false);
        field_61987 = null;
    }

    @Override
    public void method_6268() {
        field_6542.method_5988().method_6226(field_61987, 30.0F, 30.0F);
        lookCountdown--;
    }
}
