// Stand-in for Twilight Forest (knows whether its Jappa model resource pack is on): only what the mod calls.
package twilightforest.client;

public class JappaPackReloadListener {
    public static final JappaPackReloadListener INSTANCE = new JappaPackReloadListener();

    private volatile boolean jappaPackLoaded;

    private JappaPackReloadListener() {
    }

    public boolean isJappaPackLoaded() {
        return jappaPackLoaded;
    }

    /** What a resource reload finds: whether the Jappa pack is among the selected resource packs (off by default). */
    public void setJappaPackLoaded(boolean loaded) {
        this.jappaPackLoaded = loaded;
    }
}
