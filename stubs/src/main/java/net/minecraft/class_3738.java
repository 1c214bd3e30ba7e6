/* Stand-in for Minecraft 1.21.5's ServerTask (intermediary name class_3738): a task stamped with the server tick that made it. */
package net.minecraft;

public record class_3738(int creationTicks, Runnable runnable) implements Runnable {
    @Override
    public void run() {
        runnable.run();
    }
}
