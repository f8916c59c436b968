/*
 * Gathers the lich servant's Curios integration behind a check that the Curios mod is loaded.
 * registerCapabilities exposes the servant's own curios handler as its Curios inventory
 * capability. getCuriosInventory returns an empty Optional when Curios is absent, so callers never
 * reach the Curios API in that case. The interaction handler opens the servant's curios menu for
 * its owner through LichServantCuriosMenuProvider.
 */
package com.jaldatix.goetytwilight.common.compat.curios;

import com.jaldatix.goetytwilight.common.entities.servant.twilight.LichServant;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.CuriosCapability;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class CuriosCompat {
    
    public static boolean isCuriosLoaded() {
        return ModList.get().isLoaded("curios");
    }

    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The provider is registered only for the lich servant type, but the instanceof check
        // still guards the cast and returns null for any other entity.
        event.registerEntity(CuriosCapability.INVENTORY, ModEntityType.LICH_SERVANT.get(),
            (entity, context) -> {
                if (entity instanceof LichServant lichServant) {
                    return lichServant.getCuriosItemHandler();
                }
                return null;
            });
    }
    
    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        // Checking the loaded state first keeps CuriosApi from being called when the mod is
        // absent.
        if (isCuriosLoaded()) {
            return CuriosApi.getCuriosInventory(entity);
        }
        return Optional.empty();
    }
    
    public static InteractionResult handleLichServantCuriosInteraction(LichServant lichServant, Player player, InteractionHand hand) {
        // Opens only on a shift-click with an empty hand, by the servant's true owner (compared by
        // reference), on a servant that is not a phantom. Any other case returns PASS so other
        // interaction handling can run.
        if (player.isShiftKeyDown() && player.getItemInHand(hand).isEmpty() && !lichServant.isPhantom() 
            && lichServant.getTrueOwner() == player && isCuriosLoaded()) {
            Optional<ICuriosItemHandler> curiosOpt = getCuriosInventory(lichServant);
            if (curiosOpt.isPresent()) {
                // Only the server opens the menu. The client still returns SUCCESS so both sides
                // agree the click was consumed.
                if (player instanceof ServerPlayer serverPlayer) {
                    LichServantCuriosMenuProvider.openMenu(serverPlayer, lichServant);
                }
                return InteractionResult.SUCCESS;
            }
        }
        return InteractionResult.PASS;
    }
}
