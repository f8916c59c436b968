// Stand-in for Minecraft (the baked models; here the extra ones the mod asks to be loaded): only what the mod calls.
package net.minecraft.client.resources.model;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class ModelManager {
    private final Set<ModelResourceLocation> additionalModels = new LinkedHashSet<>();

    /** The host's side of ModelEvent.RegisterAdditional. */
    public synchronized void registerAdditional(ModelResourceLocation model) {
        additionalModels.add(model);
    }

    /** The models registered to be loaded on their own. */
    public synchronized Set<ModelResourceLocation> getAdditionalModels() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(additionalModels));
    }
}
