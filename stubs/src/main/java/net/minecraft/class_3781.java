// Stand-in for Minecraft's SinglePoolElement (structure/pool/SinglePoolElement): one template, named or given.
package net.minecraft;

import com.mojang.datafixers.util.Either;

public class class_3781 extends class_3784 {
    protected final Either<class_2960, class_3499> field_24015;

    public class_3781(Either<class_2960, class_3499> location) {
        this.field_24015 = location;
    }

    @Override
    public void generate(class_5281 world, class_2338 pos, class_2470 rotation, class_3341 box) {
        // A template named by id places nothing here; Minecraft loads it.
        field_24015.right().ifPresent(template -> template.place(world, pos, new class_3492().method_15123(rotation), box));
    }
}
