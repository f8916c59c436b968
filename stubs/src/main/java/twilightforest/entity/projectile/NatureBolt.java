// Stand-in for Twilight Forest (the skeleton druid's nature bolt): only what the mod calls.
package twilightforest.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import twilightforest.init.TFEntities;

/** Flies as thrown and ends at the first thing it hits; its effects on what it hits are not rebuilt. */
public class NatureBolt extends TFThrowable {
    public NatureBolt(EntityType<? extends NatureBolt> type, Level level) {
        super(type, level);
    }

    public NatureBolt(Level level, LivingEntity owner) {
        super(TFEntities.NATURE_BOLT.get(), level, owner);
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (!level().isClientSide) {
            discard();
        }
    }
}
