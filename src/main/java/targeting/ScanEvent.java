/*
 * Carries an opponent and its scan view in final fields.
 */
package targeting;

public final
class ScanEvent
{
    public final Opponent unit;
    public final ScanView scan;

    public
    ScanEvent(Opponent unit, ScanView scan)
    {
        this.unit = unit;
        this.scan = scan;
    }
}
