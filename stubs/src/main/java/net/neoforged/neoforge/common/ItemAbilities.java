// Stand-in for NeoForge (the vanilla tool actions on blocks): only what the mod calls.
package net.neoforged.neoforge.common;

public final class ItemAbilities {
    /** A hoe turning dirt or grass into farmland. */
    public static final ItemAbility HOE_TILL = ItemAbility.get("till");

    private ItemAbilities() {
    }
}
