// Stand-in for Minecraft (a node of an NBT tree): only what the mod calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_SHORT = 2;
    byte TAG_INT = 3;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;

    /** The type id, as getList's element type and the binary form use it. */
    byte getId();

    /** A deep copy. */
    Tag copy();

    /** Writes the payload (without the type id) in the binary form that NbtIo reads back. */
    void write(DataOutput out) throws IOException;

    String getAsString();
}
