/* Stand-in for Minecraft 1.21.5's WindChargeEntity (intermediary name class_8956): a wind charge that flies straight and pushes what it hits. */
package net.minecraft;

public class class_8956 extends class_1676 {
    public class_8956(class_1299<? extends class_8956> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        flyStraight();
    }

    /** An entity hit is pushed along the charge's flight and up; the charge is spent either way. */
    @Override
    protected void method_7488(class_239 hit) {
        if (hit instanceof class_3966 entityHit) {
            class_243 push = method_18798().method_1029();
            entityHit.method_17782().method_5762(push.field_1352, 0.5, push.field_1350);
            entityHit.method_17782().field_6037 = true;
        }
        super.method_7488(hit);
    }
}
