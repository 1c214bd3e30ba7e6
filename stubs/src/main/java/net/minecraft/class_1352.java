/* Stand-in for Minecraft 1.21.5's Goal (intermediary name class_1352): one behaviour a mob's goal selector may run. */
package net.minecraft;

public abstract class class_1352 {
    /** canStart() */
    public abstract boolean method_6264();

    /** shouldContinue(): by default, as long as it could start. */
    public boolean method_6266() {
        return method_6264();
    }

    /** start() */
    public void method_6269() {
    }

    /** stop() */
    public void method_6270() {
    }

    /** tick() */
    public void method_6268() {
    }
}
