/*
 * Flight state of a dragon: two setters feed sprint and forward-movement input in, and four
 * getters read the takeoff and powered-flight flags back.
 */
package io.github.dorrorel.hotd.entity.base;

public interface DragonFlightStateAccess {
    void setSprintHeld(boolean held);
    void setMovingForwardInput(boolean moving);

    boolean isTakeoffPreparing();
    boolean isFailedTakeoff();

    boolean isPoweredFlightActive();
    boolean isTakeoffRunning();
}
