/*
 * Mixin accessor that reads four fields of class_3470: the template name, the template, its
 * placement settings and the template position, reached by casting a class_3470 instance to this
 * interface.
 */
package dev.dormerio.snowguard.mixin;

import net.minecraft.class_2338;
import net.minecraft.class_3470;
import net.minecraft.class_3492;
import net.minecraft.class_3499;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_3470.class)
public interface TemplateStructurePieceAccessor {
    @Accessor("field_31664")
    String snowGuardian$getTemplateName();

    @Accessor("field_15433")
    class_3499 snowGuardian$getTemplate();

    @Accessor("field_15434")
    class_3492 snowGuardian$getPlaceSettings();

    @Accessor("field_15432")
    class_2338 snowGuardian$getTemplatePosition();
}
