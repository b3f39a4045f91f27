/*
 * Single placeholder ScanView used when no scan exists. getRobot yields NilUnit.INSTANCE, and
 * every other getter logs a warning and returns −1 for time, 0 for numbers, or one shared Vector
 * for the position.
 */
package targeting;

final class EmptyScan implements ScanView {

    static final ScanView INSTANCE = new EmptyScan();
    /**
     * Created once along with the single instance, so every getPos caller receives this same
     * object.
     */
    private final Point pos = new Vector();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private EmptyScan() {
    }

    @Override
    public final Opponent getRobot() {
        return NilUnit.INSTANCE;
    }

    @Override
    public final long getTime() {
        Logging.logger.warn("EmptyScan.getRoundTime() is called");
        return -1;
    }

    @Override
    public final double getEnergy() {
        Logging.logger.warn("EmptyScan.getEnergy() is called");
        return 0;
    }

    @Override
    public final double getX() {
        Logging.logger.warn("EmptyScan.getX() is called");
        return 0;
    }

    @Override
    public final double getY() {
        Logging.logger.warn("EmptyScan.getY() is called");
        return 0;
    }

    @Override
    public final Point getPos() {
        Logging.logger.warn("EmptyScan.getPos() is called");
        return pos;
    }

    @Override
    public final double getHeading() {
        Logging.logger.warn("EmptyScan.getHeading() is called");
        return 0;
    }

    @Override
    public final double getVelocity() {
        Logging.logger.warn("EmptyScan.getVelocity() is called");
        return 0;
    }

}
