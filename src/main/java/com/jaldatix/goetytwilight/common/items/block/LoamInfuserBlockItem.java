/*
 * When this block item is placed, the stack's Potency and Radius enchantment levels are copied
 * into the infuser block entity at the placed spot. The game calls updateCustomBlockEntityTag
 * after the block is set, and both enchantment holders are looked up in the level's registry
 * access at that time.
 */
package com.jaldatix.goetytwilight.common.items.block;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.jaldatix.goetytwilight.common.blocks.entities.LoamInfuserBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The loam infuser's item. Its Potency and Radius enchantment levels go to the placed infuser.
 */
public class LoamInfuserBlockItem extends BlockItem {

    public LoamInfuserBlockItem(Block block) {
        super(block, new Item.Properties());
    }

    @Override
    protected boolean updateCustomBlockEntityTag(BlockPos pos, Level level, @Nullable Player player, ItemStack stack, BlockState state) {
        // Only an infuser takes the levels; any other block entity, or none at the spot, leaves
        // the stack's enchantments unused and returns false.
        if (level.getBlockEntity(pos) instanceof LoamInfuserBlockEntity infuser) {
            // registryOrThrow and getHolderOrThrow throw if the enchantment registry or either
            // Goety key is missing, so placement fails rather than passing a level of zero.
            Registry<Enchantment> enchantments = level.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
            infuser.setEnchantments(stack.getEnchantmentLevel(enchantments.getHolderOrThrow(ModEnchantments.POTENCY)),
                    stack.getEnchantmentLevel(enchantments.getHolderOrThrow(ModEnchantments.RADIUS)));
            // Reports that the placed infuser took the levels.
            return true;
        }
        return false;
    }
}
