/*
 * Renders pebble projectiles through the inherited renderer, then, after each render-state update,
 * uses reflection to clear the `type` field of an optional physics-mod state attached to the
 * render state. The reflective lookup is attempted once and cached in static fields shared by all
 * instances. Any reflective or linkage failure turns the step off for the rest of the session and
 * is logged at debug level.
 */
package dev.dormerio.snowguard.client.render;

import dev.dormerio.snowguard.SnowGolemGuardian;
import dev.dormerio.snowguard.entity.PebbleProjectile;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10072;
import net.minecraft.class_5617;
import net.minecraft.class_953;

/**
 * Renders a pebble as a thrown item while opting out of snowball-specific
 * classification added by optional client mods.
 */
@Environment(EnvType.CLIENT)
public final class PebbleRenderer extends class_953<PebbleProjectile> {
	private static final String PHYSICS_STATE_INTERFACE = "net.diebuddies.physics.ThrownItemStateExtended";
	private static final String PHYSICS_STATE_GETTER = "physicsmod$getThrownItemRenderState";

	/**
	 * Set before the lookup runs, so a missing class or method is searched for only once rather
	 * than on every frame.
	 */
	private static boolean physicsReflectionResolved;
	private static Method physicsStateGetter;
	private static Field physicsTypeField;

	public PebbleRenderer(class_5617.class_5618 context) {
		super(context, 0.78F, false);
	}

	@Override
	public void method_62548(
		PebbleProjectile projectile,
		class_10072 renderState,
		float partialTick
	) {
		super.method_62548(projectile, renderState, partialTick);
		// Runs after the superclass fills the render state, so the cleared field is not written
		// back by that call.
		clearPhysicsSnowballClassification(renderState);
	}

	private static void clearPhysicsSnowballClassification(class_10072 renderState) {
		try {
			if (!physicsReflectionResolved) {
				resolvePhysicsReflection(renderState);
			}

			// Stays null when the render state does not implement the physics interface, so every
			// later call returns here cheaply.
			if (physicsStateGetter == null) {
				return;
			}

			Object physicsState = physicsStateGetter.invoke(renderState);
			if (physicsState != null) {
				if (physicsTypeField == null) {
					// Cached from the first non-null state's class and reused for all later
					// states.
					physicsTypeField = physicsState.getClass().getField("type");
				}

				physicsTypeField.set(physicsState, null);
			}
		} catch (ReflectiveOperationException | LinkageError exception) {
			// Clearing both handles and marking the lookup resolved stops any further reflection
			// after a failure.
			physicsStateGetter = null;
			physicsTypeField = null;
			physicsReflectionResolved = true;
			SnowGolemGuardian.LOGGER.debug("Physics Mod projectile compatibility is unavailable", exception);
		}
	}

	private static void resolvePhysicsReflection(class_10072 renderState) throws ReflectiveOperationException {
		physicsReflectionResolved = true;
		Class<?> extendedState = Class.forName(
			PHYSICS_STATE_INTERFACE,
			false,
			renderState.getClass().getClassLoader()
		);
		// The getter is looked up only for render states that implement the interface.
		if (extendedState.isInstance(renderState)) {
			physicsStateGetter = extendedState.getMethod(PHYSICS_STATE_GETTER);
		}
	}
}
