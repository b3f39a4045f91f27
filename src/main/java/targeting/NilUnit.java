/*
 * Null-object Opponent: each method logs that it was called and returns a neutral value, such as
 * "(null)", false, ScanFactory.EMPTY or -1.
 */
package targeting;

public final
class NilUnit
    implements Opponent
{
    /**
     * The one shared instance; the private constructor stops any other from being made.
     */
    public static final NilUnit INSTANCE = new NilUnit();

    private
    NilUnit() { }

    @Override
    public final
    String getName()
    {
        Log.logger.log("NilUnit.getName() is called");
        return "(null)";
    }

    @Override
    public final
    boolean isScanned()
    {
        Log.logger.log("NilUnit.isActive() is called");
        return false;
    }

    @Override
    public final
    ScanView getLastState()
    {
        Log.logger.log("NilUnit.getLastScan() is called");
        return ScanFactory.EMPTY;
    }

    @Override
    public final
    ScanView stateAt(long tick)
    {
        Log.logger.log("NilUnit.getLerpedScan() is called");
        return ScanFactory.EMPTY;
    }

    @Override
    public final
    boolean isDroid()
    {
        Log.logger.log("NilUnit.isFriend() is called");
        return false;
    }

    @Override
    public final
    int getIndex()
    {
        Log.logger.log("NilUnit.getOrdinal() is called");
        // -1 lies outside any 0-based index, so it matches no tracked enemy slot.
        return -1;
    }
}
