/*
 * Callback interface that receives BulletRecord objects, each pairing an opponent with a Robocode
 * bullet.
 */
package targeting;

public
interface BulletListener
{
    void onBullet(BulletRecord object);
}
