/*
 * Checks the mod's blocks that train servants, hurt what stands in them, or tend nearby farmland,
 * each in a fresh server level from TestGame. click follows the game's right-click order: the
 * block uses the item, then the block is used without it, then the item is used on the block.
 * place sets a block at AT by using its item on stone below. Training tests feed items, tick past
 * the training time and count the servants of a type that a player owns. Limits are reached by
 * spawning servants ahead, and redstone comes from the POWER block set beside AT.
 */
package com.jaldatix.goetytwilight.common.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.jaldatix.goetytwilight.TestGame;
import com.jaldatix.goetytwilight.common.blocks.entities.ThornBlockEntity;
import com.jaldatix.goetytwilight.common.blocks.entities.TrainingBlockEntity;
import com.jaldatix.goetytwilight.core.registry.ModBlocks;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;
import com.jaldatix.goetytwilight.core.registry.ModItems;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import twilightforest.init.TFBlocks;
import twilightforest.init.TFItems;

class BlockJobsTest {
    /**
     * Every block under test stands here; place sets stone just below it.
     */
    private static final BlockPos AT = new BlockPos(0, 64, 0);
    // A redstone source: the host has none of its own, as the mod places none.
    private static final Block POWER = new Block(BlockBehaviour.Properties.of()) {
        @Override
        protected int getSignal(BlockState state, Level level, BlockPos pos, Direction direction) {
            // Signal 15 toward every side.
            return 15;
        }
    };

    /** A right click with the stack on the block at pos, run as the game runs it. */
    private static void click(ServerPlayer player, ItemStack stack, BlockPos pos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        Level level = player.level();
        // A hit at the block's centre on its top face, which is how placing on AT.below() puts the
        // new block at AT.
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        BlockState state = level.getBlockState(pos);
        // Each step runs only if the one before passed. An empty stack stops after the empty-hand
        // block use, so owner clicks with nothing reach useWithoutItem only.
        if (state.useItemOn(stack, level, player, InteractionHand.MAIN_HAND, hit) == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION
                && state.useWithoutItem(level, player, hit) == InteractionResult.PASS && !stack.isEmpty()) {
            stack.useOn(new UseOnContext(level, player, InteractionHand.MAIN_HAND, stack, hit));
        }
    }

    /** A player places the block item on stone, putting the block at AT. */
    private static ServerPlayer place(ServerLevel level, Item item) {
        // The owner stands at 3,64,3, near AT.
        ServerPlayer owner = TestGame.newPlayer(level, "owner", 3, 64, 3);
        // Flag 3 notifies neighbours and clients.
        level.setBlock(AT.below(), Blocks.STONE.defaultBlockState(), 3);
        click(owner, new ItemStack(item), AT.below());
        return owner;
    }

    private static long owned(ServerLevel level, EntityType<?> type, LivingEntity owner) {
        // Counts only entities whose true owner is this very player object. Every entity of the
        // type is cast to Owned, so only owned types may be passed.
        return level.getAllEntities().stream().filter(e -> e.getType() == type && ((Owned) e).getTrueOwner() == owner).count();
    }

    private static Entity spawn(ServerLevel level, EntityType<?> type, LivingEntity owner) {
        Entity entity = type.create(level);
        ((Owned) entity).setOwnerId(owner.getUUID());
        entity.moveTo(AT.getX() + 0.5, AT.getY(), AT.getZ() + 0.5);
        level.addFreshEntity(entity);
        return entity;
    }

    /** Fills the cube of reach 3 around the nest with the blocks in turn, the rest with air. */
    private static void surround(ServerLevel level, Map<Block, Integer> blocks) {
        // Yields each block as many times as its count, then air once the supply runs out.
        Iterator<Block> next = blocks.entrySet().stream().flatMap(e -> Collections.nCopies(e.getValue(), e.getKey()).stream()).iterator();
        // The 7×7×7 cube has 343 positions, minus AT and the stone below it, leaving 341. That is
        // far more than the largest recipe's 56 blocks.
        for (BlockPos pos : BlockPos.betweenClosed(AT.offset(-3, -3, -3), AT.offset(3, 3, 3))) {
            if (!pos.equals(AT) && !pos.equals(AT.below())) {
                // A copy is taken because betweenClosed reuses one mutable position.
                level.setBlock(pos.immutable(), (next.hasNext() ? next.next() : Blocks.AIR).defaultBlockState(), 3);
            }
        }
    }

    @Test
    void beetleNestTrainsTheBeetleItsSurroundingsCallForUpToTheBeetleLimit() {
        ServerLevel level = TestGame.newLevel();
        ServerPlayer owner = place(level, ModItems.BEETLE_NEST_ITEM.get());
        TrainingBlockEntity nest = (TrainingBlockEntity) level.getBlockEntity(AT);
        ItemStack berries = new ItemStack(TFItems.TORCHBERRIES.get(), 10);
        // 15 slime blocks are one short of the slime recipe's 16, so feeding starts nothing and
        // all 10 berries remain.
        surround(level, Map.of(Blocks.SLIME_BLOCK, 15, Blocks.HONEY_BLOCK, 4));
        click(owner, berries, AT);
        assertFalse(nest.isTraining());
        assertEquals(10, berries.getCount());

        Map<EntityType<?>, Map<Block, Integer>> recipes = Map.of(
                ModEntityType.SLIME_BEETLE_SERVANT.get(), Map.of(Blocks.SLIME_BLOCK, 16, Blocks.HONEY_BLOCK, 4),
                ModEntityType.FIRE_BEETLE_SERVANT.get(), Map.of(Blocks.MAGMA_BLOCK, 16, Blocks.FIRE, 8),
                ModEntityType.PINCH_BEETLE_SERVANT.get(), Map.of(TFBlocks.IRONWOOD_BLOCK.get(), 4, TFBlocks.STEELEAF_BLOCK.get(), 4,
                        Blocks.IRON_BARS, 16, TFBlocks.MAZESTONE_BRICK.get(), 32));
        // For each recipe, rebuild the surroundings, feed one berry and tick past a full training.
        // Exactly one servant of that type must appear.
        recipes.forEach((type, blocks) -> {
            surround(level, blocks);
            click(owner, berries, AT);
            TestGame.tick(level, nest.getMaxTrainTime() + 1);
            assertEquals(1, owned(level, type, owner), type.toString());
        });
        // Three recipes used three berries: 10 − 3 = 7.
        assertEquals(7, berries.getCount());

        EntityType<?> slime = ModEntityType.SLIME_BEETLE_SERVANT.get();
        // Twelve more slime beetles bring the owner's beetles to 15.
        for (int i = 3; i < 15; i++) {
            spawn(level, slime, owner);
        }
        // A beetle owned by someone else must not count toward the owner's limit.
        spawn(level, slime, TestGame.newPlayer(level, "stranger", 9, 64, 9));
        // Two feedings are queued, but only one more beetle can be trained before the limit.
        click(owner, berries, AT);
        click(owner, berries, AT);
        TestGame.tick(level, 2 * (nest.getMaxTrainTime() + 1));
        // The limit of 16 counts all three beetle types together.
        assertEquals(16, recipes.keySet().stream().mapToLong(type -> owned(level, type, owner)).sum());
        assertTrue(nest.reachedLimit());
        // The second feeding is left untrained once the limit is hit.
        assertEquals(1, nest.amountTrainLeft());
    }

    @Test
    void winterAltarTrainsYetisFromTheOwnersSnowUpToTheConfiguredLimit() {
        ServerLevel level = TestGame.newLevel();
        ServerPlayer owner = place(level, ModItems.WINTER_ALTAR_ITEM.get());
        TrainingBlockEntity altar = (TrainingBlockEntity) level.getBlockEntity(AT);
        ItemStack snow = new ItemStack(Items.SNOW_BLOCK, 9);
        // A stranger's snow must not start the altar.
        click(TestGame.newPlayer(level, "stranger", 9, 64, 9), new ItemStack(Items.SNOW_BLOCK), AT);
        assertFalse(altar.isTraining());
        // The client's copy of the altar, which the HUD reads, learns each change through the block update.
        ClientLevel client = new ClientLevel(Level.OVERWORLD, 1L);
        // The client level gets the altar too, so it has a block entity of its own to update.
        client.setBlock(AT, ModBlocks.WINTER_ALTAR.get().defaultBlockState(), 3);
        // Set only while clicking, so the block updates reach the client copy.
        Minecraft.getInstance().level = client;
        for (int i = 0; i < 6; i++) {
            click(owner, snow, AT);
        }
        Minecraft.getInstance().level = null;
        // Six clicks take only five of the nine blocks.
        assertEquals(4, snow.getCount());
        assertEquals(5, ((TrainingBlockEntity) client.getBlockEntity(AT)).amountTrainLeft());
        // Ticks through five full trainings.
        TestGame.tick(level, 5 * (altar.getMaxTrainTime() + 1));
        // The yeti count stops at the limit set in TestGame's config file.
        assertEquals(TestGame.YETI_LIMIT_IN_FILE, owned(level, ModEntityType.YETI_SERVANT.get(), owner));
        // One more feeding at the limit adds no yeti.
        click(owner, snow, AT);
        TestGame.tick(level, altar.getMaxTrainTime() + 1);
        assertEquals(TestGame.YETI_LIMIT_IN_FILE, owned(level, ModEntityType.YETI_SERVANT.get(), owner));
        assertTrue(altar.reachedLimit());
    }

    @Test
    void towerwoodBorerNestTrainsBorersFromTowerwood() {
        ServerLevel level = TestGame.newLevel();
        ServerPlayer owner = place(level, ModItems.TOWERWOOD_BORER_NEST_ITEM.get());
        click(owner, new ItemStack(TFBlocks.TOWERWOOD.get()), AT);
        // 201 ticks are enough for one borer here.
        TestGame.tick(level, 201);
        assertEquals(1, owned(level, ModEntityType.TOWERWOOD_BORER_SERVANT.get(), owner));
    }

    @Test
    void ownersEmptyHandSetsGuardingAndSneakingSetsSensorSoTheMobWaitsForRedstone() {
        ServerLevel level = TestGame.newLevel();
        ServerPlayer owner = place(level, ModItems.TOWERWOOD_BORER_NEST_ITEM.get());
        // The first empty-hand click is plain, the second is made while sneaking.
        click(owner, ItemStack.EMPTY, AT);
        owner.setShiftKeyDown(true);
        click(owner, ItemStack.EMPTY, AT);
        owner.setShiftKeyDown(false);
        click(owner, new ItemStack(TFBlocks.TOWERWOOD.get()), AT);
        // Without redstone no borer appears, even after 250 ticks.
        TestGame.tick(level, 250);
        EntityType<?> borer = ModEntityType.TOWERWOOD_BORER_SERVANT.get();
        assertEquals(0, owned(level, borer, owner));
        // Power beside the nest lets the waiting borer out within one tick.
        level.setBlock(AT.offset(1, 0, 0), POWER.defaultBlockState(), 3);
        TestGame.tick(level, 1);
        Summoned mob = (Summoned) level.getAllEntities().stream().filter(e -> e.getType() == borer).findFirst().orElseThrow();
        // The borer stays put, is bound to the nest and belongs to the owner.
        assertTrue(mob.isStaying());
        assertEquals(AT, mob.getBoundPos());
        assertEquals(owner, mob.getTrueOwner());
    }

    @Test
    void thornHurtsWhatIsInsideSparingPlayersOfAWildStaffAndGoesWhenItsDurationEnds() {
        ServerLevel level = TestGame.newLevel();
        place(level, ModItems.THORN_BLOCK_ITEM.get());
        // The victim stands at AT's centre, inside the thorn.
        ServerPlayer victim = TestGame.newPlayer(level, "victim", 0.5, 64, 0.5);
        // A yeti owned by the victim, also inside the thorn.
        LivingEntity mob = (LivingEntity) spawn(level, ModEntityType.YETI_SERVANT.get(), victim);
        ThornBlockEntity thorn = (ThornBlockEntity) level.getBlockEntity(AT);
        thorn.setWildStaff(true);
        TestGame.tick(level, 1);
        // With the wild staff set, one tick leaves the player unhurt and hurts the mob.
        assertEquals(victim.getMaxHealth(), victim.getHealth());
        assertTrue(mob.getHealth() < mob.getMaxHealth());
        thorn.setWildStaff(false);
        // A duration of 2 keeps the thorn through the next tick and removes it, with its block
        // entity, on the one after.
        thorn.setDuration(2);
        TestGame.tick(level, 1);
        assertTrue(victim.getHealth() < victim.getMaxHealth());
        assertTrue(level.getBlockState(AT).is(ModBlocks.THORN_BLOCK.get()));
        TestGame.tick(level, 1);
        assertTrue(level.getBlockState(AT).isAir());
        assertNull(level.getBlockEntity(AT));
    }

    @Test
    void brokenBlocksDropThemselvesButAThornNothingAndGiantOresNeedAPickaxe() {
        for (Block block : List.of(ModBlocks.BEETLE_NEST.get(), ModBlocks.WINTER_ALTAR.get(), ModBlocks.TOWERWOOD_BORER_NEST.get(),
                ModBlocks.LOAM_INFUSER.get(), ModBlocks.THORN_BLOCK.get())) {
            // A fresh level per block, so drops from earlier blocks are never counted.
            ServerLevel level = TestGame.newLevel();
            level.setBlock(AT, block.defaultBlockState(), 3);
            level.destroyBlock(AT, true);
            List<Item> drops = level.getAllEntities().stream().filter(ItemEntity.class::isInstance)
                    .map(e -> ((ItemEntity) e).getItem().getItem()).toList();
            // The thorn drops nothing; each other block drops exactly its own item.
            assertEquals(block == ModBlocks.THORN_BLOCK.get() ? List.of() : List.of(block.asItem()), drops, block.toString());
        }
        assertTrue(new ItemStack(Items.IRON_PICKAXE).isCorrectToolForDrops(ModBlocks.GIANT_IRON_ORE.get().defaultBlockState()));
    }

    @Test
    void loamInfuserWatersAndFeedsTheFarmAroundItWhilePoweredOnly() {
        ServerLevel level = TestGame.newLevel();
        place(level, ModItems.LOAM_INFUSER_ITEM.get());
        // Farmland four blocks east and four north of the infuser, with wheat on it.
        BlockPos farm = AT.offset(4, 0, -4);
        level.setBlock(farm, Blocks.FARMLAND.defaultBlockState(), 3);
        level.setBlock(farm.above(), Blocks.WHEAT.defaultBlockState(), 3);
        TestGame.tick(level, 40);
        // Unpowered for 40 ticks, the farmland stays dry and the infuser unlit.
        assertEquals(0, level.getBlockState(farm).getValue(FarmBlock.MOISTURE));
        assertFalse(level.getBlockState(AT).getValue(LoamInfuserBlock.LIT));

        level.setBlock(AT.offset(1, 0, 0), POWER.defaultBlockState(), 3);
        TestGame.tick(level, 20);
        // Powered, the farmland reaches moisture 7 and the infuser lights within 20 ticks.
        assertEquals(7, level.getBlockState(farm).getValue(FarmBlock.MOISTURE));
        assertTrue(level.getBlockState(AT).getValue(LoamInfuserBlock.LIT));

        level.setBlock(AT.offset(1, 0, 0), Blocks.AIR.defaultBlockState(), 3);
        // Removing the power clears POWERED at once, with no tick needed.
        assertFalse(level.getBlockState(AT).getValue(LoamInfuserBlock.POWERED));
        TestGame.tick(level, 200);
        // After 200 unpowered ticks, both the charge and the light are gone.
        assertFalse(level.getBlockState(AT).getValue(LoamInfuserBlock.CHARGED));
        assertFalse(level.getBlockState(AT).getValue(LoamInfuserBlock.LIT));
    }
}
