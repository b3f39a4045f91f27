/*
 * Mutable record of a target point, its weight and a pool of path Vectors.
 */
package targeting;

final class RouteCandidate {

    final Vector    target = new Vector();
    double    weight;
    final Pool path    = new ObjectPool( new PositionFactory() );

} // end RouteCandidate
