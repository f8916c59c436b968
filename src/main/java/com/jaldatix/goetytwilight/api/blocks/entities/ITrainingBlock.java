/*
 * Declares what a block entity reports: a mob type, the training time, the amount left, and their
 * maxima.
 */
package com.jaldatix.goetytwilight.api.blocks.entities;

import net.minecraft.world.entity.EntityType;

public interface ITrainingBlock {
    EntityType<?> getTrainMob();

    int getTrainingTime();

    int amountTrainLeft();

    int getMaxTrainTime();

    int maxTrainAmount();
}
