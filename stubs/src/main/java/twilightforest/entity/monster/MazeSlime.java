// Stand-in for Twilight Forest (the maze slime, the monster of its labyrinths): only what the mod calls.
package twilightforest.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** Exists so that TFEntities.MAZE_SLIME has entities to make; no behaviour of its own. */
public class MazeSlime extends Monster {
    public MazeSlime(EntityType<? extends MazeSlime> type, Level level) {
        super(type, level);
    }
}
