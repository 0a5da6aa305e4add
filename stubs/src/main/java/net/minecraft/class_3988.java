// Stand-in for Minecraft's MerchantEntity (entity/passive/MerchantEntity): trade offers and experience.
package net.minecraft;

public abstract class class_3988 extends class_1314 {
    protected class_1916 offers;
    private int experience;

    protected class_3988(class_1299<? extends class_3988> type, class_1937 world) {
        super(type, world);
    }

    public class_1916 method_8264() {
        if (offers == null) {
            offers = new class_1916();
            fillRecipes();
        }
        return offers;
    }

    /**
     * This body is empty here, so offers stay empty unless a subclass overrides it; in the game
     * this method is abstract.
     */
    protected void fillRecipes() {
    }

    public int method_19269() { return experience; }
    public void method_19625(int experience) { this.experience = experience; }
}
