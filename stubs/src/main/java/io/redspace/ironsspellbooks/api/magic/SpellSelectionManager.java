// Stand-in for Iron's Spells (the names of the equipment slots a cast can come from): only what the mod calls.
package io.redspace.ironsspellbooks.api.magic;

public class SpellSelectionManager {
    /** The equipment slot name of a cast made with the main hand. */
    public static final String MAINHAND = "mainhand";
}
