/* Stand-in for Minecraft 1.21.5's SwimGoal (intermediary name class_1347): a mob in water swims upward. */
package net.minecraft;

public class class_1347 extends class_1352 {
    private final class_1308 mob;

    public class_1347(class_1308 mob) {
        this.mob = mob;
    }

    @Override
    public boolean method_6264() {
        return mob.method_5799();
    }

    @Override
    public void method_6268() {
        mob.method_5762(0, 0.04, 0);
    }
}
