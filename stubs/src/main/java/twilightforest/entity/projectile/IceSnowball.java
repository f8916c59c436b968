// Stand-in for Twilight Forest (the ice core's thrown snowball): only what the mod calls.
package twilightforest.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import twilightforest.init.TFEntities;

/** Flies as thrown and ends at the first thing it hits; its effects on what it hits are not rebuilt. */
public class IceSnowball extends TFThrowable {
    public IceSnowball(EntityType<? extends IceSnowball> type, Level level) {
        super(type, level);
    }

    public IceSnowball(Level level, LivingEntity owner) {
        super(TFEntities.ICE_SNOWBALL.get(), level, owner);
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (!level().isClientSide) {
            discard();
        }
    }
}
