/* Stand-in for Minecraft 1.21.5's WitherEntity (intermediary name class_1528): a flying boss with a spawn invulnerability timer. */
package net.minecraft;

public class class_1528 extends class_1308 {
    private int invulTimer;

    public class_1528(class_1299<? extends class_1528> type, class_1937 world) {
        super(type, world);
        method_5875(true);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (invulTimer > 0) {
            invulTimer--;
        }
    }

    /** A wither also saves its invulnerability timer. */
    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("Invul", invulTimer);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        invulTimer = nbt.method_10550("Invul").orElse(0);
    }

    /** getInvulnerableTimer() */
    public int method_20802() {
        return invulTimer;
    }

    /** setInvulTimer(ticks) */
    public void method_20803(int ticks) {
        this.invulTimer = ticks;
    }
}
