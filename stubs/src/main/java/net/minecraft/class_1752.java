/* Stand-in for Minecraft 1.21.5's BoneMealItem (intermediary name class_1752): bone meal. */
package net.minecraft;

public class class_1752 extends class_1792 {
    public class_1752(class_1792.class_1793 settings) {
        super(settings);
    }

    /** useOnFertilizable(stack, world, pos): fertilizes the block there (any non-air block here) and uses one bone meal. */
    public static boolean method_7720(class_1799 stack, class_1937 world, class_2338 pos) {
        if (world.method_8320(pos).method_26215()) {
            return false;
        }
        world.recordBoneMeal(pos);
        stack.method_7934(1);
        return true;
    }
}
