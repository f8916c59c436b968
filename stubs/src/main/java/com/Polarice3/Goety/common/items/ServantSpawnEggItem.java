// Stand-in for Goety (a spawn egg whose creature belongs to whoever uses it): only what the mod calls.
package com.Polarice3.Goety.common.items;

import com.Polarice3.Goety.api.entities.IOwned;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Used on a block, it spawns its type on the clicked face's side, facing the way the user faces,
 * owned by the user, and is used up (not by a creative player). The type is read when used, so the
 * egg can be made before the entity types are registered. Its two colours only tint its icon,
 * which the host does not draw.
 */
public class ServantSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    public ServantSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties properties) {
        super(properties);
        this.type = type;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResult.SUCCESS;
        }
        BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
        Mob mob = type.get().create(level);
        if (mob == null) {
            return InteractionResult.FAIL;
        }
        Player player = context.getPlayer();
        mob.moveTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, player == null ? 0.0F : player.getYRot(), 0.0F);
        if (player != null && mob instanceof IOwned owned) {
            owned.setTrueOwner(player);
        }
        mob.finalizeSpawn(serverLevel, serverLevel.getCurrentDifficultyAt(pos), MobSpawnType.SPAWN_EGG, null);
        serverLevel.addFreshEntity(mob);
        ItemStack stack = context.getItemInHand();
        if (player == null || !player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        return InteractionResult.CONSUME;
    }
}
