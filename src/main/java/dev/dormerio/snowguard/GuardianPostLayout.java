package dev.dormerio.snowguard;

import net.minecraft.class_2338;

/** Positions making up a guardian post around its chest. */
public record GuardianPostLayout(class_2338 chest, class_2338 door, class_2338 inside, class_2338 outside) {
}
