/*
 * Builds block tag keys in the goetytwilight namespace; GIANT_ORES names goetytwilight:giant_ores,
 * whose member blocks come from data-pack tag files rather than code.
 */
package com.jaldatix.goetytwilight.core.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class ModTags {
   public static class Blocks {
      public static final TagKey<Block> GIANT_ORES = tag("giant_ores");

      private static TagKey<Block> tag(String name) {
         return TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("goetytwilight", name));
      }
   }
}
