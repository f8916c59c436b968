package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.Polarice3.Goety.common.items.WaystoneItem;
import com.jaldatix.goetytwilight.TestGame;

import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Servants as a player gets them: from spawn eggs, and the things a player hands them. */
final class Servants {
    private Servants() {
    }

    /** The player uses the egg on a stone block below pos; the entities that came of it. */
    static List<Entity> useEgg(ServerPlayer player, ItemStack egg, BlockPos pos) {
        ServerLevel level = (ServerLevel) player.level();
        level.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        Set<Entity> before = Set.copyOf(level.getAllEntities());
        player.setItemInHand(InteractionHand.MAIN_HAND, egg);
        egg.useOn(new UseOnContext(level, player, InteractionHand.MAIN_HAND, egg,
                new BlockHitResult(Vec3.atCenterOf(pos.below()), Direction.UP, pos.below(), false)));
        return level.getAllEntities().stream().filter(e -> !before.contains(e)).toList();
    }

    /** A new level with an owner at its origin and the egg's servant hatched at x 3. */
    @SuppressWarnings("unchecked")
    static <T extends Entity> T hatch(Supplier<? extends Item> egg) {
        ServerLevel level = TestGame.newLevel();
        ServerPlayer owner = TestGame.newPlayer(level, "owner", 0.5, 64, 0.5);
        return (T) useEgg(owner, new ItemStack(egg.get()), new BlockPos(3, 64, 0)).get(0);
    }

    /** The player right-clicks the mob holding the stack. */
    static InteractionResult give(ServerPlayer player, Mob mob, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return mob.interact(player, InteractionHand.MAIN_HAND);
    }

    /** A waystone bound to the block at pos in the dimension. */
    static ItemStack waystone(BlockPos pos, String dimension) {
        ItemStack stack = new ItemStack(new WaystoneItem());
        CompoundTag tag = new CompoundTag();
        tag.putInt("PosX", pos.getX());
        tag.putInt("PosY", pos.getY());
        tag.putInt("PosZ", pos.getZ());
        tag.putString("Dimension", dimension);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack;
    }
}
