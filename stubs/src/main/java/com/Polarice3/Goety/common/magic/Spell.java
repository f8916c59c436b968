// Stand-in for Goety (the base of every spell, with the helpers spells call): only what the mod calls.
package com.Polarice3.Goety.common.magic;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.Polarice3.Goety.utils.WandUtil;
import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The plain defaults of a spell: all stats 0, no accepted enchantments, no casting sound, cost
 * and cast time as the spell declares them, always castable, and empty cast steps. Subclasses
 * override what they use.
 */
public abstract class Spell implements ISpell {
    /** How far a ray advances per step when rayTrace looks for what the caster aims at. */
    private static final double RAY_STEP = 0.25D;
    private static final ResourceLocation WILD_ROBE = ResourceLocation.fromNamespaceAndPath("goety", "wild_robe");

    @Override
    public SpellStat defaultStats() {
        return new SpellStat(0, 0, 0, 0.0D, 0, 0.0F);
    }

    @Override
    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        return new ArrayList<>();
    }

    @Override
    @Nullable
    public SoundEvent CastingSound() {
        return null;
    }

    @Override
    @Nullable
    public SoundEvent CastingSound(LivingEntity caster) {
        return CastingSound();
    }

    @Override
    public float castingVolume() {
        return 1.0F;
    }

    @Override
    public float castingPitch() {
        return 1.0F;
    }

    @Override
    public int soulCost(LivingEntity caster, ItemStack staff) {
        return defaultSoulCost();
    }

    @Override
    public int castDuration(LivingEntity caster, ItemStack staff) {
        return defaultCastDuration();
    }

    @Override
    public boolean conditionsMet(ServerLevel worldIn, LivingEntity caster) {
        return true;
    }

    @Override
    public void startSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
    }

    @Override
    public void useSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, int castTime, SpellStat spellStat) {
    }

    @Override
    public void stopSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, ItemStack focus, int castTime, SpellStat spellStat) {
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
    }

    /** The particles around a caster are drawn by the client's renderer, which is not kept here. */
    @Override
    public void useParticle(Level worldIn, LivingEntity caster, ItemStack staff) {
    }

    /** Whether the stack is a wand or staff of that school. */
    public boolean typeStaff(ItemStack staff, SpellType spellType) {
        return staff.getItem() instanceof IWand wand && wand.getSpellType() == spellType;
    }

    /** Whether the stack is a staff of this spell's own school. */
    public boolean rightStaff(ItemStack staff) {
        return typeStaff(staff, getSpellType());
    }

    /** A sneaking caster casts the spell's alternative (summon spells recall instead of summoning). */
    public boolean isShifting(LivingEntity caster) {
        return caster.isShiftKeyDown();
    }

    /** Whether the caster draws on wild power: it wears Goety's wild robe (goety:wild_robe) as a curio. */
    public boolean WildPower(LivingEntity caster) {
        return CuriosFinder.hasCurio(caster, stack -> WILD_ROBE.equals(BuiltInRegistries.ITEM.getKey(stack.getItem())));
    }

    /** The level of the Duration enchantment on the caster's focus. */
    public int durationEnchantmentLevel(LivingEntity caster) {
        return WandUtil.getLevels(ModEnchantments.DURATION, caster);
    }

    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }

    public void playSound(Level worldIn, LivingEntity caster, SoundEvent sound) {
        playSound(worldIn, caster, sound, 1.0F, 1.0F);
    }

    /** Plays the sound at the caster's feet for everyone near. */
    public void playSound(Level worldIn, LivingEntity caster, SoundEvent sound, float volume, float pitch) {
        worldIn.playSound(null, caster.getX(), caster.getY(), caster.getZ(), sound, getSoundSource(), volume, pitch);
    }

    /**
     * What the caster aims at within range blocks: the ray from its eyes along its look is
     * walked in quarter-block steps; the first living entity (not the caster) whose box, grown by
     * radius, holds a step point is hit, else the first block that is not air. With neither, a
     * missed block hit at the ray's end.
     */
    public HitResult rayTrace(Level worldIn, LivingEntity caster, int range, double radius) {
        Vec3 start = caster.getEyePosition();
        Vec3 look = caster.getLookAngle();
        for (double travelled = 0.0D; travelled <= range; travelled += RAY_STEP) {
            Vec3 point = start.add(look.scale(travelled));
            for (Entity entity : worldIn.getEntities(caster, new AABB(point, point).inflate(radius + RAY_STEP))) {
                if (entity instanceof LivingEntity living && living.isAlive()
                        && living.getBoundingBox().inflate(radius).contains(point)) {
                    return new EntityHitResult(living, point);
                }
            }
            BlockPos pos = BlockPos.containing(point);
            if (!worldIn.getBlockState(pos).isAir()) {
                return new BlockHitResult(point, nearest(look).getOpposite(), pos, false);
            }
        }
        Vec3 end = start.add(look.scale(range));
        return BlockHitResult.miss(end, nearest(look), BlockPos.containing(end));
    }

    /**
     * The caster's target: a mob's own living target, else the living entity it aims at within
     * range blocks; null when there is none.
     */
    @Nullable
    public LivingEntity getTarget(LivingEntity caster, int range) {
        if (caster instanceof Mob mob && mob.getTarget() != null && mob.getTarget().isAlive()) {
            return mob.getTarget();
        }
        if (rayTrace(caster.level(), caster, range, 0.0D) instanceof EntityHitResult hit && hit.getEntity() instanceof LivingEntity living) {
            return living;
        }
        return null;
    }

    /** The direction closest to the vector. */
    private static Direction nearest(Vec3 vector) {
        double x = Math.abs(vector.x);
        double y = Math.abs(vector.y);
        double z = Math.abs(vector.z);
        if (y >= x && y >= z) {
            return vector.y >= 0 ? Direction.UP : Direction.DOWN;
        }
        if (x >= z) {
            return vector.x >= 0 ? Direction.EAST : Direction.WEST;
        }
        return vector.z >= 0 ? Direction.SOUTH : Direction.NORTH;
    }
}
