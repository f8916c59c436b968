package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.entity.PartEntity;

/**
 * A part of a servant's body. It keeps no data of its own, and TFEntityRendererDispatcher draws it
 * with the renderer registered under renderer().
 */
public abstract class TFPart<T extends Entity> extends PartEntity<T> {

    public TFPart(T parent) {
        super(parent);
    }

    public abstract ResourceLocation renderer();

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
    }
}
