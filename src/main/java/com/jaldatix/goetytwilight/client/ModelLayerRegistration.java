/*
 * Registers, on the client side, the model layer definitions for the servant, block, chain and
 * projectile models. The single handler pairs each model class's LAYER_LOCATION key with a method
 * reference to that class's builder. The event keeps each reference as a supplier, so no geometry
 * is built inside this method; it is built later, when the game assembles its layer roots. Any
 * renderer that bakes a layer by one of these keys depends on a matching line here, because baking
 * a key that was never registered fails.
 */
package com.jaldatix.goetytwilight.client;

import com.jaldatix.goetytwilight.client.model.entity.projectile.BlastBombModel;
import com.jaldatix.goetytwilight.client.model.entity.projectile.DestructionModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.AlphaYetiServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.BlockChainGoblinServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.CarminiteGolemServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.CaveTrollServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.ChainModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.DeathTomeServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.FireBeetleServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.GenericHostileWolfModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.HelmetCrabServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.HostileWolfServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.IceCrystalServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.KnightPhantomServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.KoboldServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.LichServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.LowerGoblinKnightServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.MazeSlimeServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.MinoshroomServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.MinotaurServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.MistWolfServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.MosquitoSwarmServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.NewBlockChainGoblinServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.NewFireBeetleServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.NewKoboldServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.NewLowerGoblinKnightServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.NewMinoshroomServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.NewMinotaurServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.NewPinchBeetleServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.NewSlimeBeetleServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.NewSlimeBeetleServantTailModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.NewSnowQueenServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.NewTrollServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.NewUpperGoblinKnightServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.PinchBeetleServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.RedcapGoblinServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.SkeletonDruidServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.SlimeBeetleServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.SnowGuardianServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.SnowQueenServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.SpikeBlockModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.StableIceCoreServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.TowerwoodBorerServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.TwilightWraithServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.UpperGoblinKnightServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.WinterWolfServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.YetiServantModel;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * The class subscribes only on the physical client and only on the mod bus, which is where
 * NeoForge posts RegisterLayerDefinitions. Registered on the game bus instead, this handler would
 * never be called.
 */
@EventBusSubscriber(modid = "goetytwilight", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class ModelLayerRegistration {

    /**
     * Runs when the game collects layer definitions. Each call below adds one key-to-supplier
     * pair, and the order of the calls has no effect on the result.
     */
    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {

        // The builder names differ from class to class: create, createBodyLayer, checkForPack,
        // createInnerArmor and createOuterArmor. Any static no-argument method that returns a
        // layer definition fits the supplier the event expects, and the compiler checks that each
        // reference exists with that shape.
        event.registerLayerDefinition(AlphaYetiServantModel.LAYER_LOCATION,
                AlphaYetiServantModel::create);
        event.registerLayerDefinition(CaveTrollServantModel.LAYER_LOCATION,
                CaveTrollServantModel::create);
        event.registerLayerDefinition(DeathTomeServantModel.LAYER_LOCATION,
                DeathTomeServantModel::createBodyLayer);
        event.registerLayerDefinition(FireBeetleServantModel.LAYER_LOCATION,
                FireBeetleServantModel::create);
        event.registerLayerDefinition(GenericHostileWolfModel.LAYER_LOCATION,
                GenericHostileWolfModel::create);
        event.registerLayerDefinition(HostileWolfServantModel.LAYER_LOCATION,
                HostileWolfServantModel::create);
        event.registerLayerDefinition(KnightPhantomServantModel.LAYER_LOCATION,
                KnightPhantomServantModel::create);
        event.registerLayerDefinition(MinotaurServantModel.LAYER_LOCATION,
                MinotaurServantModel::create);
        event.registerLayerDefinition(SlimeBeetleServantModel.LAYER_LOCATION,
                SlimeBeetleServantModel::create);
        event.registerLayerDefinition(SnowQueenServantModel.LAYER_LOCATION,
                SnowQueenServantModel::create);
        event.registerLayerDefinition(YetiServantModel.LAYER_LOCATION,
                YetiServantModel::create);

        // From here on, most entries use createBodyLayer. The block-chain goblin below is the
        // exception in this group: it hands over checkForPack instead.
        event.registerLayerDefinition(SkeletonDruidServantModel.LAYER_LOCATION,
                SkeletonDruidServantModel::createBodyLayer);
        // checkForPack is passed where the other entries pass a layer builder, so it must itself
        // return the layer definition. Whatever it decides inside BlockChainGoblinServantModel
        // becomes the geometry stored under this key.
        event.registerLayerDefinition(BlockChainGoblinServantModel.LAYER_LOCATION,
                BlockChainGoblinServantModel::checkForPack);
        event.registerLayerDefinition(CarminiteGolemServantModel.LAYER_LOCATION,
                CarminiteGolemServantModel::createBodyLayer);
        event.registerLayerDefinition(IceCrystalServantModel.LAYER_LOCATION,
                IceCrystalServantModel::createBodyLayer);
        event.registerLayerDefinition(KoboldServantModel.LAYER_LOCATION,
                KoboldServantModel::createBodyLayer);
        event.registerLayerDefinition(LowerGoblinKnightServantModel.LAYER_LOCATION,
                LowerGoblinKnightServantModel::createBodyLayer);
        event.registerLayerDefinition(MinoshroomServantModel.LAYER_LOCATION,
                MinoshroomServantModel::createBodyLayer);
        event.registerLayerDefinition(SnowGuardianServantModel.LAYER_LOCATION,
                SnowGuardianServantModel::createBodyLayer);
        event.registerLayerDefinition(StableIceCoreServantModel.LAYER_LOCATION,
                StableIceCoreServantModel::createBodyLayer);
        event.registerLayerDefinition(TowerwoodBorerServantModel.LAYER_LOCATION,
                TowerwoodBorerServantModel::createBodyLayer);
        event.registerLayerDefinition(UpperGoblinKnightServantModel.LAYER_LOCATION,
                UpperGoblinKnightServantModel::createBodyLayer);

        // The two wolf models here each keep their own key, separate from the wolf models
        // registered in the first group, so each renderer can bake its own definition.
        event.registerLayerDefinition(MistWolfServantModel.LAYER_LOCATION,
                MistWolfServantModel::createBodyLayer);
        event.registerLayerDefinition(WinterWolfServantModel.LAYER_LOCATION,
                WinterWolfServantModel::createBodyLayer);
        event.registerLayerDefinition(PinchBeetleServantModel.LAYER_LOCATION,
                PinchBeetleServantModel::createBodyLayer);
        event.registerLayerDefinition(MosquitoSwarmServantModel.LAYER_LOCATION,
                MosquitoSwarmServantModel::createBodyLayer);

        // These four are not servants. The spike block and chain come from the twilight package,
        // and the blast bomb and destruction models come from the projectile package. All four
        // register the same way as the servants.
        event.registerLayerDefinition(SpikeBlockModel.LAYER_LOCATION,
                SpikeBlockModel::create);
        event.registerLayerDefinition(ChainModel.LAYER_LOCATION,
                ChainModel::create);
        event.registerLayerDefinition(BlastBombModel.LAYER_LOCATION,
                BlastBombModel::create);
        event.registerLayerDefinition(DestructionModel.LAYER_LOCATION,
                DestructionModel::create);

        event.registerLayerDefinition(LichServantModel.LAYER_LOCATION,
                LichServantModel::createBodyLayer);

        // The New-prefixed classes are separate model classes, each with its own LAYER_LOCATION
        // key, and they are registered beside the older classes of similar name. Both sets stay
        // bakeable, and which one a renderer uses is decided outside this method.
        event.registerLayerDefinition(NewMinoshroomServantModel.LAYER_LOCATION,
                NewMinoshroomServantModel::createBodyLayer);
        event.registerLayerDefinition(NewSnowQueenServantModel.LAYER_LOCATION,
                NewSnowQueenServantModel::createBodyLayer);
        event.registerLayerDefinition(NewFireBeetleServantModel.LAYER_LOCATION,
                NewFireBeetleServantModel::createBodyLayer);
        event.registerLayerDefinition(NewSlimeBeetleServantModel.LAYER_LOCATION,
                NewSlimeBeetleServantModel::createBodyLayer);
        // The slime beetle's tail has a key and definition separate from its body, so the tail can
        // be baked from its own layer.
        event.registerLayerDefinition(NewSlimeBeetleServantTailModel.LAYER_LOCATION,
                NewSlimeBeetleServantTailModel::createBodyLayer);
        event.registerLayerDefinition(NewMinotaurServantModel.LAYER_LOCATION,
                NewMinotaurServantModel::createBodyLayer);
        event.registerLayerDefinition(NewPinchBeetleServantModel.LAYER_LOCATION,
                NewPinchBeetleServantModel::createBodyLayer);
        event.registerLayerDefinition(NewKoboldServantModel.LAYER_LOCATION,
                NewKoboldServantModel::createBodyLayer);
        event.registerLayerDefinition(NewUpperGoblinKnightServantModel.LAYER_LOCATION,
                NewUpperGoblinKnightServantModel::createBodyLayer);
        event.registerLayerDefinition(NewLowerGoblinKnightServantModel.LAYER_LOCATION,
                NewLowerGoblinKnightServantModel::createBodyLayer);
        event.registerLayerDefinition(NewTrollServantModel.LAYER_LOCATION,
                NewTrollServantModel::createBodyLayer);
        event.registerLayerDefinition(NewBlockChainGoblinServantModel.LAYER_LOCATION,
                NewBlockChainGoblinServantModel::createBodyLayer);

        // The helmet crab uses checkForPack as well, so the layer stored under this key is
        // whatever that method returns.
        event.registerLayerDefinition(HelmetCrabServantModel.LAYER_LOCATION,
                HelmetCrabServantModel::checkForPack);

        // The redcap goblin registers three keys from one class: the body through checkForPack,
        // and two armour layers through createInnerArmor and createOuterArmor. The armour keys are
        // separate constants, so each of the three needs its own line for that layer to bake.
        event.registerLayerDefinition(RedcapGoblinServantModel.LAYER_LOCATION,
                RedcapGoblinServantModel::checkForPack);
        event.registerLayerDefinition(RedcapGoblinServantModel.ARMOR_INNER_LOCATION,
                RedcapGoblinServantModel::createInnerArmor);
        event.registerLayerDefinition(RedcapGoblinServantModel.ARMOR_OUTER_LOCATION,
                RedcapGoblinServantModel::createOuterArmor);

        // The twilight wraith uses create, like the first group, rather than createBodyLayer.
        event.registerLayerDefinition(TwilightWraithServantModel.LAYER_LOCATION,
                TwilightWraithServantModel::create);

        // The maze slime is the last entry. A new model added to the mod needs a line of the same
        // form anywhere in this method.
        event.registerLayerDefinition(MazeSlimeServantModel.LAYER_LOCATION,
                MazeSlimeServantModel::createBodyLayer);
    }
}
