package com.jaldatix.goetytwilight.common.blocks.entities;

import com.jaldatix.goetytwilight.common.blocks.LoamInfuserBlock;
import com.jaldatix.goetytwilight.common.util.PlantUtil;
import com.jaldatix.goetytwilight.core.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Infuses the soil around it while it holds charge. A redstone signal keeps the charge full; once
 * the signal is gone the charge runs down by one a tick. Once a second a charged infuser waters
 * every farmland within 4 + radius blocks across, from one layer below it to one above, and gives
 * each growing plant on plantable soil there 1 + potency random ticks. Potency and radius are the
 * enchantment levels of the item it was placed from.
 */
public class LoamInfuserBlockEntity extends BlockEntity {
    private static final int MAX_CHARGE = 200;
    private static final int PULSE_TICKS = 20;
    private int charge;
    private int pulse;
    private int potency;
    private int radius;

    public LoamInfuserBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.LOAM_INFUSER_BLOCK_ENTITY.get(), pos, state);
    }

    /**
     * Keeps the charge, and CHARGED with it, in step with POWERED.
     */
    public void tick() {
        if (this.getBlockState().getValue(LoamInfuserBlock.POWERED)) {
            this.charge = MAX_CHARGE;
        } else if (this.charge > 0) {
            --this.charge;
        }
        this.setState(LoamInfuserBlock.CHARGED, this.charge > 0);
    }

    /**
     * LIT tells whether the last pulse fed a plant; it goes out with the charge.
     */
    public void commonTick() {
        if (this.charge <= 0) {
            this.pulse = 0;
            this.setState(LoamInfuserBlock.LIT, false);
        } else if (++this.pulse >= PULSE_TICKS && this.level instanceof ServerLevel serverLevel) {
            this.pulse = 0;
            this.setState(LoamInfuserBlock.LIT, this.infuse(serverLevel));
        }
    }

    private boolean infuse(ServerLevel level) {
        int range = 4 + this.radius;
        boolean fed = false;
        for (BlockPos soil : BlockPos.betweenClosed(this.worldPosition.offset(-range, -1, -range), this.worldPosition.offset(range, 1, range))) {
            BlockState soilState = level.getBlockState(soil);
            if (!PlantUtil.isPlantableSoil(level, soil, soilState)) {
                continue;
            }
            if (soilState.getBlock() instanceof FarmBlock && soilState.getValue(FarmBlock.MOISTURE) < 7) {
                level.setBlock(soil, soilState.setValue(FarmBlock.MOISTURE, 7), 2);
            }
            BlockPos plantPos = soil.above();
            for (int i = 0; i <= this.potency && level.getBlockState(plantPos).isRandomlyTicking(); i++) {
                level.getBlockState(plantPos).randomTick(level, plantPos, level.random);
                fed = true;
            }
        }
        return fed;
    }

    private void setState(BooleanProperty property, boolean value) {
        BlockState state = this.getBlockState();
        if (this.level != null && state.getValue(property) != value) {
            this.level.setBlock(this.worldPosition, state.setValue(property, value), 3);
        }
    }

    public void setEnchantments(int potency, int radius) {
        this.potency = potency;
        this.radius = radius;
        this.setChanged();
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        this.charge = tag.getInt("Charge");
        this.potency = tag.getInt("Potency");
        this.radius = tag.getInt("Radius");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("Charge", this.charge);
        tag.putInt("Potency", this.potency);
        tag.putInt("Radius", this.radius);
    }
}
