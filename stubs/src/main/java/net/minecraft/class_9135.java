/* Stand-in for Minecraft 1.21.5's PacketCodecs (intermediary name class_9135): codecs of the plain values payloads carry. */
package net.minecraft;

public interface class_9135 {
    /** BOOL */
    class_9139<class_9129, Boolean> field_48547 = class_9139.method_56438((v, buf) -> buf.writeBoolean(v), class_9129::readBoolean);
    /** INTEGER */
    class_9139<class_9129, Integer> field_48550 = class_9139.method_56438((v, buf) -> buf.writeInt(v), class_9129::readInt);
    /** FLOAT */
    class_9139<class_9129, Float> field_48552 = class_9139.method_56438((v, buf) -> buf.writeFloat(v), class_9129::readFloat);
    /** STRING */
    class_9139<class_9129, String> field_48554 = class_9139.method_56438((v, buf) -> buf.writeString(v), class_9129::readString);
}
