package targeting;

/**
 * Receives a UnitEvent for each robot that dies.
 */
public
interface RoundListener
{
    void onUnit(UnitEvent object);
}
