package com.jaldatix.goetytwilight.mixin;

import java.util.List;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Refuses the mixins of the irons package when Iron's Spells is absent, so the mod starts without
 * it. Its presence is told by its classes, since mixins are chosen before the mod list is ready.
 */
public class GoetyTwilightMixinPlugin implements IMixinConfigPlugin {
    private static final String IRONS_MIXIN_PACKAGE = "com.jaldatix.goetytwilight.mixin.irons.";
    private static final String IRONS_MAGIC_ENTITY = "io/redspace/ironsspellbooks/api/entity/IMagicEntity.class";

    @Override
    public void onLoad(String mixinPackage) {
    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        if (mixinClassName.startsWith(IRONS_MIXIN_PACKAGE)) {
            return GoetyTwilightMixinPlugin.class.getClassLoader().getResource(IRONS_MAGIC_ENTITY) != null;
        }
        return true;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }
}
