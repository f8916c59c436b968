// Stand-in for NeoForge FML (the game's folders): only what the mod calls.
package net.neoforged.fml.loading;

import java.nio.file.Path;
import net.neoforged.fml.ModLoader;

public enum FMLPaths {
    GAMEDIR(""),
    CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** The folder under the game directory the host booted with. */
    public Path get() {
        return ModLoader.get().gameDir().resolve(relative);
    }
}
