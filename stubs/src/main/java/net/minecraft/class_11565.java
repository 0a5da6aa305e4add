// Stand-in for Minecraft's ContainerUser (entity/ContainerUser, 1.21.9+): an entity that can hold a container open.
package net.minecraft;

public interface class_11565 {
    boolean method_72380(class_5561 counter, class_2338 pos);
    double method_72381();
}
