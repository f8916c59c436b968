// Stand-in for Curios (its capabilities): only what the mod calls.
package top.theillusivec4.curios.api;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.capabilities.EntityCapability;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosCapability {
    /** An entity's curios inventory; a mod provides it for its entities in RegisterCapabilitiesEvent. */
    public static final EntityCapability<ICuriosItemHandler, Void> INVENTORY =
            EntityCapability.createVoid(ResourceLocation.fromNamespaceAndPath("curios", "inventory"), ICuriosItemHandler.class);

    private CuriosCapability() {
    }
}
