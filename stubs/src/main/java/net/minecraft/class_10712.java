// Stand-in for Minecraft's TooltipDisplayComponent (component/type/TooltipDisplayComponent).
package net.minecraft;

import java.util.Set;

/**
 * Has no shouldDisplay check, unlike Minecraft's.
 */
public record class_10712(boolean hideTooltip, Set<class_9331<?>> hiddenComponents) {
    public static final class_10712 DEFAULT = new class_10712(false, Set.of());

}
