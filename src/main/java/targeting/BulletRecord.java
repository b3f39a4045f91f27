/*
 * Immutable pairing of an opponent with a Robocode Bullet, both held in final fields.
 */
package targeting;

import robocode.Bullet;

public final
class BulletRecord
{
    public final Opponent unit;
    public final Bullet bullet;

    public
    BulletRecord(Opponent unit, Bullet bullet)
    {
        this.unit = unit;
        this.bullet = bullet;
    }
}
