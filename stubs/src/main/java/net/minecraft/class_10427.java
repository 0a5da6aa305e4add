// Stand-in for Minecraft's ItemHolderEntityRenderState (client/render/entity/state/ItemHolderEntityRenderState):
// a living entity's state with the item it holds in its main hand.
package net.minecraft;

public class class_10427 extends class_10042 {
    public final class_10444 itemRenderState = new class_10444();

    /** Fills the held item from the entity's main hand. */
    public static void update(class_1309 entity, class_10427 state, class_10442 itemModelManager) {
        itemModelManager.method_65597(state.itemRenderState, entity.method_6047(), class_811.GROUND, entity);
    }
}
