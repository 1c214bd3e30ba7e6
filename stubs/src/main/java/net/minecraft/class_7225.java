/* Stand-in for Minecraft 1.21.5's RegistryWrapper (intermediary name class_7225): only the lookup type the mod passes around. */
package net.minecraft;

public interface class_7225 {
    /** WrapperLookup: the stand-in's registries are global (class_7923), so a lookup carries nothing. */
    final class class_7874 {
        public static final class_7874 INSTANCE = new class_7874();
    }
}
