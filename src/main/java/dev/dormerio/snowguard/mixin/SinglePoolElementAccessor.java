/*
 * Exposes the class_3781 field field_24015, an Either of class_2960 or class_3499, through a
 * generated getter named snowGuardian$getTemplateReference.
 */
package dev.dormerio.snowguard.mixin;

import com.mojang.datafixers.util.Either;

import net.minecraft.class_2960;
import net.minecraft.class_3499;
import net.minecraft.class_3781;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_3781.class)
public interface SinglePoolElementAccessor {
	@Accessor("field_24015")
	Either<class_2960, class_3499> snowGuardian$getTemplateReference();
}
