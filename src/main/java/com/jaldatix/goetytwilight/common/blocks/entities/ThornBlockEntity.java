/*
 * Holds a thorn's remaining lifetime, its damage bonus and whether it spares players, and the
 * static tick reads all three each tick to hurt entities in the thorn's own block cell and count
 * the lifetime down. The constructor takes a default lifetime from the ThornBlock, and the setters
 * replace it or the other values and mark the entity dirty. The three values are persisted under
 * Duration, Potency and WildStaff.
 */
package com.jaldatix.goetytwilight.common.blocks.entities;

import com.jaldatix.goetytwilight.common.blocks.ThornBlock;
import com.jaldatix.goetytwilight.core.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Each tick the thorn hurts the living entities inside its block for 1 plus its potency. Thorns
 * grown by a wild staff spare players, as the wild staff's spell does.
 */
public class ThornBlockEntity extends BlockEntity {
    /**
     * Ticks of life left, where 0 means the thorn never expires because tick only counts down
     * values above 0.
     */
    private int duration;
    private int potency;
    private boolean wildStaff;

    public ThornBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.THORN_BLOCK_ENTITY.get(), pos, state);
        // Any other block state leaves duration at 0, which makes a permanent thorn.
        if (state.getBlock() instanceof ThornBlock thornBlock) {
            this.duration = thornBlock.getDuration();
        }
    }

    /**
     * Server only. A duration above 0 counts down one a tick, and the thorn breaks when it reaches
     * 0, dropping nothing.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, ThornBlockEntity blockEntity) {
        // Covers exactly the one block cell, so position (2, 64, -3) gives the box from (2, 64,
        // -3) to (3, 65, -2).
        AABB box = new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
        for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, box,
                entity -> !(blockEntity.wildStaff && entity instanceof Player))) {
            // Potency 2 deals 3.0 generic damage every tick to each entity left in by the filter
            // above.
            entity.hurt(level.damageSources().generic(), 1.0F + blockEntity.potency);
        }
        // The decrement happens only after the > 0 test, so 0 never goes negative, and a duration
        // of 3 breaks the block on the third call.
        if (blockEntity.duration > 0 && --blockEntity.duration == 0) {
            level.destroyBlock(pos, false);
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
        this.setChanged();
    }

    public void setPotency(int potency) {
        this.potency = potency;
        this.setChanged();
    }

    public void setWildStaff(boolean wildStaff) {
        this.wildStaff = wildStaff;
        this.setChanged();
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A tag without Duration reads as 0, which replaces the constructor's default and leaves
        // the thorn permanent.
        this.duration = tag.getInt("Duration");
        this.potency = tag.getInt("Potency");
        this.wildStaff = tag.getBoolean("WildStaff");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("Duration", this.duration);
        tag.putInt("Potency", this.potency);
        tag.putBoolean("WildStaff", this.wildStaff);
    }
}
