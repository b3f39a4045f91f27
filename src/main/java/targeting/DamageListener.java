/*
 * Callback that receives a DamageEvent naming an opponent and a damage amount.
 */
package targeting;

public
interface DamageListener
{
    void onDamage(DamageEvent object);
}
