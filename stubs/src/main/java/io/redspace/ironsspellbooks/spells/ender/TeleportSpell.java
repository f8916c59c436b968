// Stand-in for Iron's Spells (the teleport spell and its target-position cast data): only what the mod calls.
package io.redspace.ironsspellbooks.spells.ender;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.ICastData;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** An instant spell that moves the caster to the position held in its TeleportData. */
public class TeleportSpell extends AbstractSpell {
    public TeleportSpell() {
        super("irons_spellbooks:teleport", CastType.INSTANT, 0, 200);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        if (playerMagicData.getAdditionalCastData() instanceof TeleportData data) {
            Vec3 target = data.teleportTargetPosition();
            entity.setPos(target.x, target.y, target.z);
        }
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    public record TeleportData(Vec3 teleportTargetPosition) implements ICastData {
    }
}
