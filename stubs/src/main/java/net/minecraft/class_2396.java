// Stand-in for Minecraft's ParticleType (particle/ParticleType).
package net.minecraft;

public abstract class class_2396 {
    private final boolean alwaysShow;

    protected class_2396(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41180.method_10221(this));
    }
}
