// Stand-in for Curios (its entry points): only what the mod calls.
package top.theillusivec4.curios.api;

import java.util.Optional;
import net.minecraft.world.entity.LivingEntity;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    private CuriosApi() {
    }

    /** The entity's curios inventory, from the INVENTORY capability; empty when none is provided. */
    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity livingEntity) {
        return Optional.ofNullable(CuriosCapability.INVENTORY.getCapability(livingEntity, null));
    }
}
