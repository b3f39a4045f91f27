/*
 * Gathers five listener interfaces into one type that a single handler can implement.
 */
package targeting;

public
interface CombinedListener
    extends BulletListener, RoundListener, DamageListener, ScanListener, RobotListener
{

}
