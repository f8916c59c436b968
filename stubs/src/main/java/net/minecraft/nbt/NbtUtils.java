// Stand-in for Minecraft (helpers that write and read game values as NBT): only what the mod calls.
package net.minecraft.nbt;

import java.util.Optional;
import net.minecraft.core.BlockPos;

public final class NbtUtils {
    private NbtUtils() {
    }

    /** A position as an int array [x, y, z]. */
    public static Tag writeBlockPos(BlockPos pos) {
        return new IntArrayTag(new int[] {pos.getX(), pos.getY(), pos.getZ()});
    }

    /** The position stored under the key by writeBlockPos, or empty when there is none. */
    public static Optional<BlockPos> readBlockPos(CompoundTag tag, String key) {
        if (tag.get(key) instanceof IntArrayTag array && array.getAsIntArray().length == 3) {
            int[] xyz = array.getAsIntArray();
            return Optional.of(new BlockPos(xyz[0], xyz[1], xyz[2]));
        }
        return Optional.empty();
    }
}
