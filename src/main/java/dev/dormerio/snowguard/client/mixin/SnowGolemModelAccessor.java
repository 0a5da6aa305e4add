/*
 * Exposes the snow golem model's private arm parts by their field names through accessor methods,
 * so code outside the model can read them.
 */
package dev.dormerio.snowguard.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_608;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_608.class)
public interface SnowGolemModelAccessor {
	@Accessor("field_27503") // rightArm
	class_630 snowGuardian$getRightArm();

	@Accessor("field_27502") // leftArm
	class_630 snowGuardian$getLeftArm();
}
