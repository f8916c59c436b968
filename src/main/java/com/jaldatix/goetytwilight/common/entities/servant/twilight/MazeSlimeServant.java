/*
 * Builds a summoned slime servant on top of the shared SlimeServant, with sounds, feeding items
 * and loot taken from Twilight Forest's maze slime. Each size change reapplies a max-health
 * multiplier, refills health and sets the experience reward. Hitbox, sound volume and the particle
 * ring all scale with the current size. Tiny slimes use the small sound variants.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.Polarice3.Goety.common.entities.ally.SlimeServant;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;

import twilightforest.TwilightForestMod;
import twilightforest.init.TFBlocks;
import twilightforest.init.TFEntities;
import twilightforest.init.TFItems;
import twilightforest.init.TFSounds;

public class MazeSlimeServant extends SlimeServant {
    /**
     * Adds twice the base max health on top of the base, so the value triples: a base of 4 becomes
     * 4 + 8 = 12.
     */
    private static final AttributeModifier DOUBLE_HEALTH = new AttributeModifier(TwilightForestMod.prefix("double_health"), 2.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

    public MazeSlimeServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    @Override
    public void setSize(int size, boolean resetHealth) {
        super.setSize(size, resetHealth);
        this.getAttribute(Attributes.MAX_HEALTH).addOrReplacePermanentModifier(DOUBLE_HEALTH);
        this.setHealth(this.getMaxHealth());
        this.xpReward = size + 3;
    }

    /**
     * Scales the registered base box by size, so a size 3 slime is three times as wide and as
     * tall.
     */
    public EntityDimensions getDefaultDimensions(Pose pose) {
        return this.getType().getDimensions().scale(this.getSize());
    }

    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return this.isTiny() ? TFSounds.MAZE_SLIME_HURT_SMALL.get() : TFSounds.MAZE_SLIME_HURT.get();
    }

    protected SoundEvent getDeathSound() {
        return this.isTiny() ? TFSounds.MAZE_SLIME_DEATH_SMALL.get() : TFSounds.MAZE_SLIME_DEATH.get();
    }

    protected SoundEvent getSquishSound() {
        return this.isTiny() ? TFSounds.MAZE_SLIME_SQUISH_SMALL.get() : TFSounds.MAZE_SLIME_SQUISH.get();
    }

    /**
     * Jumping reuses the squish sounds, picking the small variant for tiny slimes.
     */
    protected SoundEvent getJumpSound() {
        return this.isTiny() ? TFSounds.MAZE_SLIME_SQUISH_SMALL.get() : TFSounds.MAZE_SLIME_SQUISH.get();
    }

    /**
     * Returns true for every size, tiny ones included.
     */
    protected boolean isDealsDamage() {
        return true;
    }

    /**
     * Scatters size × 8 mazestone brick particles at foot level, on a ring whose radius runs from
     * 0.25 × size to just under 0.5 × size; for size 2 that is 16 particles between 0.5 and 1.0
     * blocks from the centre.
     */
    protected boolean spawnCustomParticles() {
        int size = this.getSize();

        for(int i = 0; i < size * 8; ++i) {
            float angle = this.getRandom().nextFloat() * Mth.TWO_PI;
            float dist = this.getRandom().nextFloat() * 0.5F + 0.5F;
            float sx = Mth.sin(angle) * size * 0.5F * dist;
            float sz = Mth.cos(angle) * size * 0.5F * dist;
            double x = this.getX() + sx;
            double z = this.getZ() + sz;
            BlockState state = TFBlocks.MAZESTONE_BRICK.get().defaultBlockState();
            this.level().addParticle(new BlockParticleOption(ParticleTypes.BLOCK, state), x, this.getBoundingBox().minY, z, 0.0, 0.0, 0.0);
        }

        return true;
    }

    /**
     * Volume grows linearly with size: 0.1 for size 1, 0.4 for size 4.
     */
    protected float getSoundVolume() {
        return 0.1F * this.getSize();
    }

    public Item getIncreaseItem() {
        return TFBlocks.MAZE_SLIME_BLOCK.get().asItem();
    }

    public Item getHealItem() {
        return TFItems.MAZE_SLIME_BALL.get();
    }

    protected ResourceKey<LootTable> getDefaultLootTable() {
        return TFEntities.MAZE_SLIME.get().getDefaultLootTable();
    }
}
