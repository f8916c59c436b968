// Stand-in for Iron's Spells (a spell: its id, cast type, cast time, cooldown and cast hooks): only what the mod calls.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * The hooks do nothing here unless a spell overrides them, except that a completed cast resets the
 * caster's casting state. Every spell is enabled, as in Iron's default config.
 */
public abstract class AbstractSpell {
    private final String spellId;
    private final CastType castType;
    private final int castTime;
    private final int cooldown;
    private final boolean enabled = true;

    protected AbstractSpell(String spellId, CastType castType, int castTime, int cooldown) {
        this.spellId = spellId;
        this.castType = castType;
        this.castTime = castTime;
        this.cooldown = cooldown;
    }

    /** The id, as "namespace:path". */
    public String getSpellId() {
        return spellId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public CastType getCastType() {
        return castType;
    }

    /** The cast time in ticks; the stand-in applies no cast-time reduction. */
    public int getEffectiveCastTime(int spellLevel, LivingEntity entity) {
        return castTime;
    }

    /** The cooldown in ticks. */
    public int getSpellCooldown() {
        return cooldown;
    }

    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        return true;
    }

    public void onClientPreCast(Level level, int spellLevel, LivingEntity entity, InteractionHand hand, MagicData playerMagicData) {
    }

    public void onServerPreCast(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
    }

    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
    }

    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
    }

    /** The cast is over: the caster's casting state is reset. */
    public void onServerCastComplete(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData, boolean cancelled) {
        playerMagicData.resetCastingState();
    }

    public boolean shouldAIStopCasting(int spellLevel, Mob mob, LivingEntity target) {
        return false;
    }
}
