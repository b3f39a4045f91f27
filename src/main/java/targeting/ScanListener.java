/*
 * Callback that receives a ScanEvent with an opponent and its scan.
 */
package targeting;

public
interface ScanListener
{
    void onScan(ScanEvent object);
}
