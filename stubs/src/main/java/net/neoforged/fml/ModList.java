// Stand-in for NeoForge FML (the list of loaded mods): only what the mod calls.
package net.neoforged.fml;

import java.util.Set;

public final class ModList {
    /**
     * The mods present in the stand-in host: the game, the loader, this mod, and the hosts that have
     * stand-ins here. Iron's Spells is absent: its support needs a mixin, and no Mixin runtime runs here.
     */
    private static final ModList INSTANCE = new ModList(Set.of("minecraft", "neoforge", "goetytwilight", "goety", "twilightforest", "curios"));

    private final Set<String> loaded;

    private ModList(Set<String> loaded) {
        this.loaded = loaded;
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }
}
