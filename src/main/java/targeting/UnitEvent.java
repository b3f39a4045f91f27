/*
 * Carries a single opponent, in a final field, for the onUnit callback.
 */
package targeting;

public final
class UnitEvent
{
    public final Opponent unit;

    public
    UnitEvent(Opponent unit)
    {
        this.unit = unit;
    }
}
