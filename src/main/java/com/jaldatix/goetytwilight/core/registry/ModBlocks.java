/*
 * Declares the mod's blocks and their block entity types through two deferred registers under the
 * goetytwilight namespace. Each supplier runs only when its registry is being populated. Each
 * block entity type fetches its block from the matching block holder inside its own supplier,
 * which works because blocks are registered before block entity types. The three giant ores share
 * one property recipe and differ only in which vanilla ore they copy.
 */
package com.jaldatix.goetytwilight.core.registry;

import com.jaldatix.goetytwilight.common.blocks.BeetleNestBlock;
import com.jaldatix.goetytwilight.common.blocks.GiantOreBlock;
import com.jaldatix.goetytwilight.common.blocks.LoamInfuserBlock;
import com.jaldatix.goetytwilight.common.blocks.ThornBlock;
import com.jaldatix.goetytwilight.common.blocks.TowerwoodBorerNestBlock;
import com.jaldatix.goetytwilight.common.blocks.WinterAltarBlock;
import com.jaldatix.goetytwilight.common.blocks.entities.BeetleNestBlockEntity;
import com.jaldatix.goetytwilight.common.blocks.entities.LoamInfuserBlockEntity;
import com.jaldatix.goetytwilight.common.blocks.entities.ThornBlockEntity;
import com.jaldatix.goetytwilight.common.blocks.entities.TowerwoodBorerNestBlockEntity;
import com.jaldatix.goetytwilight.common.blocks.entities.WinterAltarBlockEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(BuiltInRegistries.BLOCK, "goetytwilight");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "goetytwilight");

    /**
     * The thorn block has the plant map colour, breaks almost instantly, has no collision and uses
     * grass sounds. The trailing 0 is passed to the ThornBlock constructor as is.
     */
    public static final DeferredHolder<Block, Block> THORN_BLOCK = BLOCKS.register("thorn_block", () ->
            new ThornBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.PLANT)
                            .strength(0.1F)
                            .noCollission()
                            .sound(SoundType.GRASS),
                    0
            )
    );

    /**
     * build(null) supplies no data-fixer type. THORN_BLOCK.get() resolves here because this
     * supplier runs after block registration; calling it earlier, while the holder is unbound,
     * throws.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ThornBlockEntity>> THORN_BLOCK_ENTITY = BLOCK_ENTITIES.register("thorn_block_entity", () ->
            BlockEntityType.Builder.of(ThornBlockEntity::new, THORN_BLOCK.get()).build(null)
    );

    public static final DeferredHolder<Block, Block> TOWERWOOD_BORER_NEST = BLOCKS.register("towerwood_borer_nest", () ->
            new TowerwoodBorerNestBlock()
    );

    /**
     * Each type lists exactly one valid block, so each block entity belongs only to the block
     * registered just above it.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TowerwoodBorerNestBlockEntity>> TOWERWOOD_BORER_NEST_BLOCK_ENTITY = BLOCK_ENTITIES.register("towerwood_borer_nest_block_entity", () ->
            BlockEntityType.Builder.of(TowerwoodBorerNestBlockEntity::new, TOWERWOOD_BORER_NEST.get()).build(null)
    );

    public static final DeferredHolder<Block, Block> BEETLE_NEST = BLOCKS.register("beetle_nest", () ->
            new BeetleNestBlock()
    );

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BeetleNestBlockEntity>> BEETLE_NEST_BLOCK_ENTITY = BLOCK_ENTITIES.register("beetle_nest_block_entity", () ->
            BlockEntityType.Builder.of(BeetleNestBlockEntity::new, BEETLE_NEST.get()).build(null)
    );

    public static final DeferredHolder<Block, Block> WINTER_ALTAR = BLOCKS.register("winter_altar", () ->
            new WinterAltarBlock()
    );

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<WinterAltarBlockEntity>> WINTER_ALTAR_BLOCK_ENTITY = BLOCK_ENTITIES.register("winter_altar_block_entity", () ->
            BlockEntityType.Builder.of(WinterAltarBlockEntity::new, WINTER_ALTAR.get()).build(null)
    );

    public static final DeferredHolder<Block, Block> LOAM_INFUSER = BLOCKS.register("loam_infuser", () ->
            new LoamInfuserBlock()
    );

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<LoamInfuserBlockEntity>> LOAM_INFUSER_BLOCK_ENTITY = BLOCK_ENTITIES.register("loam_infuser_block_entity", () ->
            BlockEntityType.Builder.of(LoamInfuserBlockEntity::new, LOAM_INFUSER.get()).build(null)
    );

    /**
     * Copies every vanilla iron ore property, then overrides some of them. PushReaction.BLOCK
     * stops pistons from moving the block, drops need the correct tool, and strength sets hardness
     * 128 and blast resistance 50, in that order.
     */
    public static final DeferredHolder<Block, Block> GIANT_IRON_ORE = BLOCKS.register("giant_iron_ore", () ->
            new GiantOreBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_ORE)
                    .pushReaction(PushReaction.BLOCK)
                    .requiresCorrectToolForDrops()
                    .strength(128.0F, 50.0F))
    );

    /**
     * Same recipe as the iron ore but based on gold ore, so its sound and map colour follow gold
     * ore.
     */
    public static final DeferredHolder<Block, Block> GIANT_GOLD_ORE = BLOCKS.register("giant_gold_ore", () ->
            new GiantOreBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.GOLD_ORE)
                    .pushReaction(PushReaction.BLOCK)
                    .requiresCorrectToolForDrops()
                    .strength(128.0F, 50.0F))
    );

    /**
     * Same recipe again, based on copper ore.
     */
    public static final DeferredHolder<Block, Block> GIANT_COPPER_ORE = BLOCKS.register("giant_copper_ore", () ->
            new GiantOreBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.COPPER_ORE)
                    .pushReaction(PushReaction.BLOCK)
                    .requiresCorrectToolForDrops()
                    .strength(128.0F, 50.0F))
    );
}
