/* Stand-in for Minecraft 1.21.5's BowItem (intermediary name class_1753): drawn while used, shoots an arrow from the inventory on release. */
package net.minecraft;

public class class_1753 extends class_1792 {
    public class_1753(class_1792.class_1793 settings) {
        super(settings);
    }

    /** getPullProgress(useTicks): 0..1, full after 20 ticks. */
    public static float method_7722(int useTicks) {
        float f = useTicks / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }

    /** The first stack of arrows in the player's inventory, or the empty stack. */
    private static class_1799 findArrows(class_1657 player) {
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_31574(class_1802.field_8107)) {
                return stack;
            }
        }
        return class_1799.field_8037;
    }

    /** use: starts drawing when the player has arrows (or is in creative). */
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (findArrows(user).method_7960() && !user.method_31549().field_7477) {
            return class_1269.field_5814;
        }
        user.method_6019(hand);
        return class_1269.field_21466;
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        return 72000;
    }

    /** onStoppedUsing: goes through {@link #onStoppedUsing}, the name the mod's mixin targets. */
    @Override
    public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        return onStoppedUsing(stack, world, user, remainingUseTicks);
    }

    /**
     * Release: with at least a tenth of a pull, shoots an arrow owned by the player from the eyes
     * along the look, at 3 blocks/tick when fully drawn; uses one arrow (not in creative) and one
     * point of the bow's durability. True when an arrow was shot.
     */
    public boolean onStoppedUsing(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        if (!(user instanceof class_1657 player)) {
            return false;
        }
        class_1799 arrows = findArrows(player);
        boolean creative = player.method_31549().field_7477;
        if (arrows.method_7960() && !creative) {
            return false;
        }
        float pull = method_7722(method_7881(stack, user) - remainingUseTicks);
        if (pull < 0.1F) {
            return false;
        }
        if (!world.field_9236) {
            class_1667 arrow = new class_1667(class_1299.field_6122, world);
            arrow.method_7432(player);
            arrow.method_5814(player.method_23317(), player.method_23320() - 0.1, player.method_23321());
            arrow.method_24919(player, player.method_36455(), player.method_36454(), 0.0F, pull * 3.0F, 1.0F);
            world.method_8649(arrow);
            stack.method_7974(stack.method_7919() + 1);
        }
        if (!creative) {
            arrows.method_7934(1);
        }
        return true;
    }
}
