// Stand-in for Minecraft's BarrelBlockEntity (block/entity/BarrelBlockEntity): 27 slots; open while someone looks inside.
package net.minecraft;

public class class_3719 extends class_2624 {
    private final java.util.Set<class_11565> viewers = new java.util.HashSet<>();

    public class_3719(class_2338 pos, class_2680 state) {
        super(pos, state, 27);
    }

    /**
     * No open or close sound here, unlike Minecraft's barrel, and spectators count as viewers.
     */
    @Override public void method_5432(class_11565 user) { if (viewers.add(user)) setOpen(true); }
    @Override public void method_5435(class_11565 user) { if (viewers.remove(user) && viewers.isEmpty()) setOpen(false); }

    private void setOpen(boolean open) {
        class_2680 state = method_10997().method_8320(method_11016());
        if (state.method_28498(class_3708.field_18006)) method_10997().method_8652(method_11016(), state.method_11657(class_3708.field_18006, open), 3);
    }
}
