/*
 * Carries an opponent and a damage amount in final fields.
 */
package targeting;

public final
class DamageEvent
{
    public final Opponent unit;
    public final double damage;

    public
    DamageEvent(Opponent unit, double damage)
    {
        this.unit = unit;
        this.damage = damage;
    }
}
