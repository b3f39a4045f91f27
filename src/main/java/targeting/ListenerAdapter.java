/*
 * Supplies empty defaults for the scan, unit, damage and bullet callbacks, so an implementer
 * overrides only the ones it uses.
 */
package targeting;

public
interface ListenerAdapter extends CombinedListener
{

    @Override
    default public
    void onScan(ScanEvent object) { }

    @Override
    default public
    void onUnit(UnitEvent object) { }

    @Override
    default public
    void onDamage(DamageEvent object) { }

    @Override
    default public
    void onBullet(BulletRecord object) { }

}
