// Stand-in for Minecraft's PlayerEntity (entity/player/PlayerEntity): inventory, hands, sneaking, game mode, stats, messages, interaction.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661(this);
    private final Map<class_3445<?>, Integer> stats = new HashMap<>();
    public final List<class_2561> messages = new ArrayList<>();
    private boolean sneaking;
    private boolean creative;
    private boolean spectator;

    protected class_1657(class_1299<? extends class_1657> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createPlayerAttributes() {
        return class_1309.method_26827().method_26868(class_5134.field_23719, 0.1D).method_26868(class_5134.field_23721, 1.0D);
    }

    public class_1661 method_31548() { return inventory; }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.getSelected() : super.method_5998(hand);
    }

    @Override
    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) inventory.setSelected(stack);
        else super.method_6122(hand, stack);
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return slot == class_1304.field_6173 ? inventory.getSelected() : super.method_6118(slot);
    }

    public boolean method_5715() { return sneaking; }
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }
    public boolean method_68878() { return creative; }
    @Override
    public boolean method_7325() { return spectator; }
    /** Stand-in for changing the game mode: "survival", "creative" or "spectator". */
    public void setGameMode(String mode) {
        creative = mode.equals("creative");
        spectator = mode.equals("spectator");
    }

    /**
     * Fixed at 1.62 even while sneaking; Minecraft lowers a sneaking player's eyes to 1.27.
     */
    @Override
    public float method_5751() { return 1.62F; }

    public void method_7259(class_3445<?> stat) { stats.merge(stat, 1, Integer::sum); }
    public int getStat(class_3445<?> stat) { return stats.getOrDefault(stat, 0); }

    /**
     * The action-bar flag is ignored and each message is only recorded in messages; Minecraft's
     * server player sends it to the client's action bar or chat.
     */
    public void method_7353(class_2561 message, boolean actionBar) { messages.add(message); }

    public boolean method_7270(class_1799 stack) { return inventory.method_7394(stack); }

    /**
     * retainOwnership is ignored; Minecraft records the player as the thrower of the dropped item.
     */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        return method_73183() instanceof class_3218 world ? method_5699(world, stack, method_5751() - 0.3F) : null;
    }

    /** Stand-in for PlayerEntity.interact: the entity's own interaction, for the given hand. */
    public class_1269 method_7287(class_1297 entity, class_1268 hand) {
        if (method_7325()) return class_1269.field_5811;
        return entity.method_5688(this, hand);
    }

    /** Stand-in for using the item in a hand, as the interaction manager does. */
    public class_1269 useItem(class_1268 hand) {
        return method_5998(hand).method_7909().method_7836(method_73183(), this, hand);
    }

    @Override
    public class_3419 method_5634() { return class_3419.field_15248; }
}
