/* Stand-in for Minecraft 1.21.5's ItemUsageContext (intermediary name class_1838): who used an item on which block. */
package net.minecraft;

public class class_1838 {
    private final class_1937 world;
    private final class_1657 player;
    private final class_1268 hand;
    private final class_2338 pos;

    /** Host side: player may be null (a use without a player). */
    public class_1838(class_1937 world, class_1657 player, class_1268 hand, class_2338 pos) {
        this.world = world;
        this.player = player;
        this.hand = hand;
        this.pos = pos;
    }

    /** getWorld() */
    public class_1937 method_8045() {
        return world;
    }

    /** getBlockPos() */
    public class_2338 method_8037() {
        return pos;
    }

    /** getPlayer() */
    public class_1657 method_8036() {
        return player;
    }

    /** getHand() */
    public class_1268 method_20287() {
        return hand;
    }
}
