// Stand-in for Twilight Forest (the lich, a boss): only what the mod calls.
package twilightforest.entity.boss;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** Exists so that TFEntities.LICH has entities to make; no behaviour of its own. */
public class Lich extends Monster {
    public Lich(EntityType<? extends Lich> type, Level level) {
        super(type, level);
    }
}
