/*
 * Holds the latest RobotState of a named robot, replaces it with a new StatusSnapshot on each
 * setStatus, and delegates the motion getters to it.
 */
package targeting;

import robocode.RobotStatus;

final class StateTracker implements RobotStateView {

    /**
     * Starts as NilRobotSnapshot.INSTANCE, so the getters work before the first status;
     * TrackedRobot reads it directly.
     */
    RobotState state = NilRobotSnapshot.INSTANCE;
    private final String name;

    StateTracker(String name) {
        this.name = name;
    }

    final void setStatus(RobotStatus status) {
        state = new StatusSnapshot(name, status);
    }

    @Override
    public final long getTime() {
        return state.getTime();
    }

    @Override
    public final Point getPos() {
        return state.getPos();
    }

    @Override
    public final double getHeading() {
        return state.getHeading();
    }

    @Override
    public final double getVelocity() {
        return state.getVelocity();
    }

}
