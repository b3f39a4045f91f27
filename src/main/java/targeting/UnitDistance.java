/*
 * Pairs an opponent with a distance, both fixed at construction in private fields.
 */
package targeting;

public final
class UnitDistance
{
    private final Opponent unit;
    private final double distance;

    public
    UnitDistance(Opponent unit, double distance)
    {
        this.unit = unit;
        this.distance = distance;
    }
}
