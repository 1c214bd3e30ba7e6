/* Stand-in for Minecraft 1.21.5's LookAroundGoal (intermediary name class_1376): now and then a mob turns to look somewhere else. */
package net.minecraft;

public class class_1376 extends class_1352 {
    private final class_1308 mob;
    private int lookTime;

    public class_1376(class_1308 mob) {
        this.mob = mob;
    }

    @Override
    public boolean method_6264() {
        return mob.field_5974.method_43058() < 0.02;
    }

    @Override
    public boolean method_6266() {
        return lookTime > 0;
    }

    @Override
    public void method_6269() {
        lookTime = 20;
        mob.method_36456((float) (mob.field_5974.method_43058() * 360.0 - 180.0));
    }

    @Override
    public void method_6268() {
        lookTime--;
    }
}
