// Stand-in for Twilight Forest (a thrown slime ball): only what the mod calls.
package twilightforest.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class SlimeProjectile extends TFThrowable {
    public SlimeProjectile(EntityType<? extends SlimeProjectile> type, Level level) {
        super(type, level);
    }

    public SlimeProjectile(EntityType<? extends SlimeProjectile> type, Level level, LivingEntity thrower) {
        super(type, level, thrower);
    }
}
