// Stand-in for Twilight Forest (the minotaur, a charging monster): only what the mod calls.
package twilightforest.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import twilightforest.entity.ITFCharger;

public class Minotaur extends Monster implements ITFCharger {
    private boolean charging;

    public Minotaur(EntityType<? extends Minotaur> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean isCharging() {
        return charging;
    }

    @Override
    public void setCharging(boolean charging) {
        this.charging = charging;
    }
}
