/* Stand-in for Minecraft 1.21.5's RaycastContext (intermediary name class_3959): the segment a block raycast follows. */
package net.minecraft;

public class class_3959 {
    final class_243 start;
    final class_243 end;

    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
    }

    /** ShapeType: OUTLINE hits every block that has an outline (not air, light or fluids). */
    public enum class_3960 {
        field_17558 // OUTLINE
    }

    /** FluidHandling: NONE passes through fluids. */
    public enum class_242 {
        field_1348 // NONE
    }
}
