// Stand-in for Curios (an entity's curios inventory: its slot types and their stacks): only what the mod calls.
package top.theillusivec4.curios.api.type.capability;

import java.util.Map;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public interface ICuriosItemHandler {
    /** The stacks handler of each slot type, keyed by the slot type's identifier. */
    Map<String, ICurioStacksHandler> getCurios();
}
