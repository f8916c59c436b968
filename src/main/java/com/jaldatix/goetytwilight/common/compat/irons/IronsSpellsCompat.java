/*
 * Checks whether Iron's Spellbooks is loaded and only then builds the lich's spellbook cast goal,
 * so that goal class is not created when the mod is absent.
 */
package com.jaldatix.goetytwilight.common.compat.irons;

import com.jaldatix.goetytwilight.common.entities.servant.twilight.LichServant;

import net.minecraft.world.entity.ai.goal.Goal;
import net.neoforged.fml.ModList;

public class IronsSpellsCompat {

    private static final String IRONS_SPELLBOOKS_MOD_ID = "irons_spellbooks";

    private IronsSpellsCompat() {}

    public static boolean isLoaded() {
        return ModList.get().isLoaded(IRONS_SPELLBOOKS_MOD_ID);
    }

    /**
     * @return goal instance, or null if iron's spellbooks is not loaded
     */
    public static Goal createSpellbookCastGoal(LichServant lich) {
        // A null return means callers must check before adding the goal.
        if (!isLoaded()) return null;
        return new IronsSpellbookCastGoal(lich);
    }
}
