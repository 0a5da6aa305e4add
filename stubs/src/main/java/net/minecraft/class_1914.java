// Stand-in for Minecraft's TradeOffer (village/TradeOffer).
package net.minecraft;

import java.util.Optional;

public class class_1914 {
    private final class_9306 firstBuyItem;
    private final Optional<class_9306> secondBuyItem;
    private final class_1799 sellItem;
    private final int maxUses;
    private final int merchantExperience;
    private final float priceMultiplier;
    private int uses;

    public class_1914(class_9306 buyItem, class_1799 sellItem, int maxUses, int merchantExperience, float priceMultiplier) {
        this(buyItem, Optional.empty(), sellItem, maxUses, merchantExperience, priceMultiplier);
    }

    public class_1914(class_9306 firstBuyItem, Optional<class_9306> secondBuyItem, class_1799 sellItem, int maxUses, int merchantExperience, float priceMultiplier) {
        this.firstBuyItem = firstBuyItem;
        this.secondBuyItem = secondBuyItem;
        this.sellItem = sellItem;
        this.maxUses = maxUses;
        this.merchantExperience = merchantExperience;
        this.priceMultiplier = priceMultiplier;
    }

    public class_1799 method_8250() {
        return sellItem;
    }

    public void use() {
        uses++;
    }

    @Override
    public String toString() {
        return firstBuyItem.count() + " " + firstBuyItem.item() + secondBuyItem.map(b -> " + " + b.count() + " " + b.item()).orElse("") + " -> " + sellItem;
    }
}
