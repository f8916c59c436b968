// Stand-in for Minecraft (the binary form of NBT): only what the mod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class NbtIo {
    private NbtIo() {
    }

    /** Writes a tag with its type id in front. */
    public static void writeAnyTag(Tag tag, DataOutput out) throws IOException {
        out.writeByte(tag.getId());
        if (tag.getId() != Tag.TAG_END) {
            tag.write(out);
        }
    }

    /** Reads a tag written by writeAnyTag. */
    public static Tag readAnyTag(DataInput in) throws IOException {
        return readPayload(in.readByte(), in);
    }

    static Tag readPayload(byte type, DataInput in) throws IOException {
        return switch (type) {
            case Tag.TAG_BYTE -> ByteTag.read(in);
            case Tag.TAG_SHORT -> ShortTag.read(in);
            case Tag.TAG_INT -> IntTag.read(in);
            case Tag.TAG_FLOAT -> FloatTag.read(in);
            case Tag.TAG_DOUBLE -> DoubleTag.read(in);
            case Tag.TAG_STRING -> StringTag.read(in);
            case Tag.TAG_LIST -> ListTag.read(in);
            case Tag.TAG_COMPOUND -> CompoundTag.read(in);
            case Tag.TAG_INT_ARRAY -> IntArrayTag.read(in);
            default -> throw new IOException("Unknown NBT tag type " + type);
        };
    }
}
