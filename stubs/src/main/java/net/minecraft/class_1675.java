/* Stand-in for Minecraft 1.21.5's ProjectileUtil (intermediary name class_1675): what a moving entity meets on this tick's path. */
package net.minecraft;

import java.util.Optional;
import java.util.function.Predicate;

public final class class_1675 {
    private class_1675() {
    }

    /**
     * getCollision(entity, predicate): along the segment from the entity's position to where its
     * velocity takes it, the nearest accepted entity (box grown by 0.3) before the first block,
     * else the block hit, else a miss.
     */
    public static class_239 method_49997(class_1297 entity, Predicate<class_1297> predicate) {
        class_1937 world = entity.method_37908();
        class_243 from = entity.method_19538();
        class_243 to = from.method_1019(entity.method_18798());
        class_239 blockHit = world.method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, entity));
        if (blockHit.method_17783() != class_239.class_240.field_1333) {
            to = blockHit.method_17784();
        }
        class_238 path = new class_238(from.field_1352, from.field_1351, from.field_1350, to.field_1352, to.field_1351, to.field_1350).method_1014(1.0);
        class_3966 nearest = null;
        double best = Double.MAX_VALUE;
        for (class_1297 other : world.method_8335(entity, path)) {
            if (!predicate.test(other)) {
                continue;
            }
            Optional<class_243> at = other.method_5829().method_1014(0.3).method_992(from, to);
            if (at.isPresent() && from.method_1022(at.get()) < best) {
                best = from.method_1022(at.get());
                nearest = new class_3966(other, at.get());
            }
        }
        return nearest != null ? nearest : blockHit;
    }
}
