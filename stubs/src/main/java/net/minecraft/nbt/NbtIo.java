// Stand-in for Minecraft (the binary form of NBT): only what the mod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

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

    /** Writes the compound to a file, uncompressed, in the form of writeAnyTag. */
    public static void write(CompoundTag tag, Path path) throws IOException {
        try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(path))) {
            writeAnyTag(tag, out);
        }
    }

    /** Reads a compound written by write. */
    public static CompoundTag read(Path path) throws IOException {
        try (DataInputStream in = new DataInputStream(Files.newInputStream(path))) {
            if (readAnyTag(in) instanceof CompoundTag tag) {
                return tag;
            }
            throw new IOException("No compound tag in " + path);
        }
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
