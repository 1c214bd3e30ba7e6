/* Stand-in for Minecraft 1.21.5's FluidState (intermediary name class_3610): the fluid found in a block state. */
package net.minecraft;

public final class class_3610 {
    private final class_3611 fluid;

    class_3610(class_3611 fluid) {
        this.fluid = fluid;
    }

    /** isOf(fluid) */
    public boolean method_39360(class_3611 f) {
        return fluid == f;
    }

    @Override
    public String toString() {
        return "FluidState{" + fluid + "}";
    }
}
