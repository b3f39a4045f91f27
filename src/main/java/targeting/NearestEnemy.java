/*
 * Mutable holder pairing an Opponent with its squared distance.
 */
package targeting;

final class NearestEnemy {

    Opponent nearest;

    double  distanceSq;
} // end NearestEnemy
