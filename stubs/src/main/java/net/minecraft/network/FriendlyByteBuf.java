// Stand-in for Minecraft (a byte buffer with the game's value encodings, over a netty ByteBuf): only what the mod calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public int readableBytes() {
        return source.readableBytes();
    }

    public FriendlyByteBuf writeInt(int value) {
        source.writeInt(value);
        return this;
    }

    public int readInt() {
        return source.readInt();
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public FriendlyByteBuf writeUUID(UUID uuid) {
        source.writeLong(uuid.getMostSignificantBits());
        source.writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public UUID readUUID() {
        return new UUID(source.readLong(), source.readLong());
    }

    /** A UTF-8 string, its byte length first. */
    public FriendlyByteBuf writeUtf(String text) {
        // The length is written as a four-byte int. The game writes it as a VarInt and caps
        // strings at 32767 characters, so these bytes differ from the game's.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        source.writeInt(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public String readUtf() {
        int length = source.readInt();
        if (length < 0 || length > source.readableBytes()) {
            throw new IllegalArgumentException("String length " + length + " does not fit the " + source.readableBytes() + " bytes left");
        }
        byte[] bytes = new byte[length];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) {
        return writeUtf(id.toString());
    }

    public ResourceLocation readResourceLocation() {
        return ResourceLocation.parse(readUtf());
    }

    /** A tag with its type id in front; null is written as the end tag alone. */
    public FriendlyByteBuf writeNbt(@Nullable Tag tag) {
        try (DataOutputStream out = new DataOutputStream(new ByteBufOutputStream(source))) {
            if (tag == null) {
                out.writeByte(Tag.TAG_END);
            } else {
                NbtIo.writeAnyTag(tag, out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /** The compound written by writeNbt, or null when null was written. */
    @Nullable
    public CompoundTag readNbt() {
        if (source.getByte(source.readerIndex()) == Tag.TAG_END) {
            source.readByte();
            return null;
        }
        // Reads with no byte quota, unlike the game's readNbt, which caps each tag at 2 MiB.
        try (DataInputStream in = new DataInputStream(new ByteBufInputStream(source))) {
            Tag tag = NbtIo.readAnyTag(in);
            if (tag instanceof CompoundTag compound) {
                return compound;
            }
            // The game reports a wrong tag or a read failure with netty's DecoderException. This
            // stub throws IllegalArgumentException or UncheckedIOException instead.
            throw new IllegalArgumentException("Expected a compound tag, got " + tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
