/* Stand-in for Minecraft 1.21.5's AnimalEntity (intermediary name class_1429): an animal that grows up and can be put in love. */
package net.minecraft;

public abstract class class_1429 extends class_1308 {
    private int breedingAge;
    private int loveTicks;

    protected class_1429(class_1299<? extends class_1429> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (breedingAge < 0) {
            breedingAge++;
        } else if (breedingAge > 0) {
            breedingAge--;
        }
        if (loveTicks > 0) {
            loveTicks--;
        }
    }

    /** isBaby(): a negative breeding age. */
    public boolean method_6109() {
        return breedingAge < 0;
    }

    /** setBreedingAge(age): negative for a baby, counting up to grown. */
    public void method_5614(int age) {
        this.breedingAge = age;
    }

    /** lovePlayer(player): in love for 600 ticks. */
    public void method_6480(class_1657 player) {
        loveTicks = 600;
    }

    /** Host side: isInLove(). */
    public boolean isInLove() {
        return loveTicks > 0;
    }
}
