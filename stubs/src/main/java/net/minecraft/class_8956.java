/* Stand-in for Minecraft 1.21.5's WindChargeEntity (intermediary name class_8956): a wind charge that flies straight. */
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
}
