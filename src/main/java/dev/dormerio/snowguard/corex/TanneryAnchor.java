package dev.dormerio.snowguard.corex;

import net.minecraft.class_2338;
import net.minecraft.class_2350;

/** A tannery's door with the tiles just inside and outside it, its cauldron job site and the door's outward side. */
public record TanneryAnchor(class_2338 door, class_2338 inside, class_2338 outside, class_2338 jobSite, class_2350 outward) {
}
