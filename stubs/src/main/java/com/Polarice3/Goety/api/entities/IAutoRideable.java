// Stand-in for Goety (a mount that can move on its own while ridden): only what the mod calls.
package com.Polarice3.Goety.api.entities;

public interface IAutoRideable {
    void setAutonomous(boolean autonomous);

    boolean isAutonomous();
}
