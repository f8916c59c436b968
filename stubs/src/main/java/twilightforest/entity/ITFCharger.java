// Stand-in for Twilight Forest (a mob that charges at its target): only what the mod calls.
package twilightforest.entity;

/** ChargeAttackGoal sets the flag while its charge runs. */
public interface ITFCharger {
    boolean isCharging();

    void setCharging(boolean charging);
}
