/*
 * Builds a fresh class_953 for each create call from the given context, always with the fixed
 * arguments 0.78F and false.
 */
package dev.dormerio.snowguard.client;

import net.minecraft.class_5617;
import net.minecraft.class_897;
import net.minecraft.class_953;

public final class PebbleRendererFactory implements class_5617 {

    public class_897 create(class_5617.class_5618 context) {
        return new class_953(context, 0.78F, false);
    }
}
