// Stand-in for Twilight Forest (its entity helpers): only what the mod calls.
package twilightforest.util.entities;

import javax.annotation.Nullable;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class EntityUtil {
    /**
     * A melee hit with a custom damage source: the target takes the attacker's attack damage from
     * source; if that lands, the sound (when given) is played and the attacker remembers the target
     * as the last mob it hurt. Returns whether the hit landed.
     */
    public static boolean properlyApplyCustomDamageSource(Mob entity, Entity target, DamageSource source, @Nullable SoundEvent sound) {
        float damage = (float) entity.getAttributeValue(Attributes.ATTACK_DAMAGE);
        boolean hit = target.hurt(source, damage);
        if (hit) {
            if (sound != null) {
                entity.playSound(sound, 1.0F, 1.0F);
            }
            entity.setLastHurtMob(target);
        }
        return hit;
    }
}
