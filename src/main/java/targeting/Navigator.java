/*
 * Chooses where our robot drives by scoring candidate destinations each time handle runs. With
 * more or fewer than one other robot, handle gathers the previous goal, a random goal, and points
 * near the walls or around the aim point. With exactly one other robot, it gathers our position
 * and two escape points beside the closest live enemy. It simulates a path to each candidate with
 * the solver and scores it by enemy proximity and by danger from tracked waves. The top-scoring
 * candidate becomes the stored destination, which is passed to the solver. updateNearest fills the
 * per-enemy nearest-neighbour records that the danger and drawing code read.
 */
package targeting;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final
class Navigator implements EventHandler, Paintable
{
    private final SelfStatus state;
    private final OpponentSet tracker;       // enemy manager
    private final MovementSolver solver;
    private final Targeter waves;

    /**
     * Per-enemy nearest-neighbour records, looked up by enemy index through nearestOf.
     * updateNearest rewrites them; handle, computeDanger and draw read them.
     */
    private final Memo cache = new MemoizingMap(10, new NearestEnemyFactory(this));

    /**
     * Chosen destination; it persists between calls and is offered again as a candidate by the
     * multi-robot branch of handle.
     */
    private final Vector position = new Vector();
    /**
     * Reused RouteCandidate objects. handle resets and refills them so that draw shows the latest
     * candidates, paths and weights.
     */
    private final Pool candidatePool = new ObjectPool(new RouteCandidateFactory(this));

    public
    Navigator(SelfStatus state, OpponentSet tracker, Targeter waves, MovementSolver solver)
    {
        this.state = state;
        this.tracker = tracker;
        this.solver = solver;
        this.waves = waves;
    }

    @Override
    public final
    void onRoundStart()
    {
        // Starts each round with our current position as the destination, pulled inside the field.
        position.copyFrom(state.getPos());
        solver.clampToField(position);
    }

    @Override
    public final
    void updateNearest()
    {
        // For each enemy, records its nearest other enemy and the squared distance to it. With no
        // other enemy, distanceSq stays +infinity and nearest stays null.
        for (Opponent x : tracker.getAllEnemies())
        {
            // nearestOf returns the cached record for x; its two fields are overwritten in place
            // below.
            NearestEnemy e = nearestOf(x);
            double best_s = Double.POSITIVE_INFINITY;
            Opponent best_y = null;
            for (Opponent y : tracker.getOtherEnemies())
            {
                double s;
                if (x != y && (s = MathUtil.distanceSquared(x.getLastState().getPos(), y.getLastState().getPos())) < best_s)
                {
                    best_s = s;
                    best_y = y;
                }
            }
            e.distanceSq = best_s;
            e.nearest = best_y;
        }
    }

    @Override
    public final
    void handle(Sweep sweep)
    {
        List sss;
        int u;
        // One other robot left picks among escape points; any other count uses the previous goal, a
        // random goal and wall points.
        if ((u = state.getOthers()) != 1)
        {
            sss = new ArrayList();
            sss.add(new Vector(position));
            // Distances are squared throughout, so the square root gives a plain distance.
            final double e = Math.sqrt(nearestOf(tracker.getSelf()).distanceSq);
            Vector goal = new Vector();
            // The goal lies in a random direction, at a random 100 to 400 distance capped at e but
            // kept at least 100. For example, e=250 with a draw of 320 gives 250; an infinite e
            // leaves the draw uncapped.
            goal.projectFrom(
                state.getPos()
                , Math.random() * (Math.PI * 2),
                MathUtil.clamp(
                    100.0,
                    100.0 + Math.random() * 300,
                    e
                )
            );
            solver.clampToField(goal);
            sss.add(goal);
            // addAll returns false only when wallPoints is empty, as it is when we are at least
            // 160 from both inner bounds. Then the aim point and two points turned from it are
            // used instead.
            if (!sss.addAll(wallPoints()))
            {
                List fff = new ArrayList();
                Point o = state.getPos();
                // p is the aim point from RobotControl, and v is its offset from our position o; q
                // and r turn that offset each way.
                Vector p = RobotControl.computeAimPoint(state, tracker);
                Vector v = new Vector(p);
                v.subtract(o);
                Vector q = new Vector(v);
                Vector r = new Vector(v);
                q.multiply(MathUtil.PERP);
                // rotate r the other way round
                Rotation t = MathUtil.PERP;
                double x0 = r.x;
                double y0 = r.y;
                double sn = -t.sin();
                double cs = t.cos();
                r.x = x0 * cs + y0 * sn;
                r.y = y0 * cs - x0 * sn;
                // Adding o back makes q and r absolute positions. They are built from the
                // unclamped p, since p is clamped only afterwards.
                q.add(o);
                r.add(o);
                solver.clampToField(p);
                solver.clampToField(q);
                solver.clampToField(r);
                fff.add(p);
                fff.add(q);
                fff.add(r);
                sss.addAll(fff);
            }
        }
        else
        {
            // With one other robot left, the candidates are our current position and two escape
            // points; the previous goal is not offered.
            sss = new ArrayList();
            sss.add(new Vector(state.getPos()));
            sss.addAll(escapePoints());
        }
        // paths, danger and wave danger are all indexed in the order of the candidate list, so index i
        // means the same point in each array.
        List paths = simulatePaths(sss);
        // Proximity danger is measured at the candidate points themselves, while wave danger uses
        // their simulated paths.
        double f[] = computeDanger(sss);
        double g[] = computeWaveDanger(paths);
        // Each array is normalized on its own before weighting, so a and b set the relative pull
        // of the two scores.
        MathUtil.normalize(f);
        MathUtil.normalize(g);
        // The weights depend on the others count. u=0 gives a=0.3 (clamped up from -1) and b=1; u=2
        // gives a=1 and b=5.
        double a = MathUtil.clamp(0.3, u - 1.0, 5.0);
        // With u=1, the escape-point branch, a=0.3 (clamped up from 0) and b=3. b grows by 2 per
        // other robot, while a reaches its cap of 5 at u=6.
        double b = 1.0 + 2.0 * u;
        MathUtil.scale(f, a);
        MathUtil.scale(g, b);
        double[] c = MathUtil.combine(f, g);
        // The candidate with the largest combined value becomes the new destination; c has one
        // entry per candidate, so the index fits sss.
        Point best_c = (Point) sss.get(MathUtil.indexOfMax(c));
        position.copyFrom(best_c);
        // Normalized weights are used only by draw, which turns each weight into a colour channel.
        MathUtil.normalizeWeights(c);
        // The pool is reset before refilling so that draw sees this call's candidates, each with
        // its target, weight and simulated path.
        candidatePool.reset();
        {
            int i = 0;
            for (Object item : sss)
            {
                Point d = (Point) item;
                RouteCandidate candidate;
                (candidate = (RouteCandidate) candidatePool.acquire()).target.copyFrom(d);
                candidate.weight = c[i];
                candidate.path.reset();
                for (Object step : (List) paths.get(i))
                {
                    Point e = (Point) step;
                    ((Vector) candidate.path.acquire()).copyFrom(e);
                }
                ++i;
            }
        }
        // Only position reaches the solver; the candidate pool is kept just for drawing.
        solver.applyDestination(sweep, position);
    }

    /**
     * Danger per candidate. Each other enemy adds its energy-to-our-energy ratio, clamped to
     * 0.25..4, divided by its squared distance to the candidate.
     */
    private
    double[] computeDanger(List sss)
    {
        double[] f;
        {
            int length;
            f = new double[length = sss.size()];
            for (int i = 0; i < length; ++i)
            {
                Point d = (Point) sss.get(i);
                double g = 0;
                Point p1 = state.getPos();
                double myEnergy = state.getEnergy();
                // Example of the base term: an enemy with energy 50 against our 100 gives a ratio
                // of 0.5. If d is 200 away from it, the term is 0.5/40000 = 0.0000125.
                for (Opponent enemy : tracker.getOtherEnemies())
                {
                    ScanView scan;
                    double sss2;
                    // An enemy counts extra when it lies near the path from us to d. That happens
                    // when its squared distance to the segment is under 1.69 (1.3 squared) times
                    // the squared distance to its own nearest neighbour. The term is then
                    // multiplied by 1 plus the absolute cross product of d, p1 and the enemy
                    // position. A d equal to our position skips this, since the segment has no
                    // length.
                    if ((sss2 = MathUtil.pointToSegmentDistanceSq(
                        (scan = enemy.getLastState()).getPos()
                        , p1
                        , d
                    )) < nearestOf(enemy).distanceSq * MathUtil.square(1.3)
                        && MathUtil.distanceSquared(p1, d) > 0
                        )
                        g += MathUtil.clamp(0.25d, scan.getEnergy() / myEnergy, 4d)
                            / MathUtil.distanceSquared(d, scan.getPos()) * (1 + Math.abs(MathUtil.crossProduct(d, p1, scan.getPos())));
                    else
                        g += MathUtil.clamp(0.25d, scan.getEnergy() / myEnergy, 4d)
                            / MathUtil.distanceSquared(d, scan.getPos());
                }
                f[i] = g;
            }
        }
        return f;
    }

    private
    double[] computeWaveDanger(List paths)
    {
        double[] g;
        {
            int length;
            g = new double[length = paths.size()];
            for (int i = 0; i < length; ++i)
            {
                List path;
                path = (List) paths.get(i);
                double dg = 0;
                long s = state.getTime();
                Point p = state.getPos();
                // Whether a wave counts is decided against our current position, not the candidate
                // path; the path only decides where the danger is measured.
                for (Object item : waves.records.getValues())
                {
                    Wave wave = (Wave) item;
                    // reach is compared as a distance from the wave's origin. Only waves with
                    // reach >= 0 that have not yet passed our current position contribute.
                    double reach = RobotControl.scaledElapsed(wave.origin, s);
                    double dist = MathUtil.distanceSquared(wave.origin.getPosition(), p);
                    if (reach >= 0 && reach * reach < dist)
                    {
                        // a is the number of ticks until the wave reaches us: distance 300, reach
                        // 150 and bullet speed 15 give a = 10. The value b, from saturate(a), then
                        // weights this wave's danger c.
                        double a = (Math.sqrt(dist) - reach) / RulesUtil.bulletSpeed(wave.origin.getPower());
                        double b = MathUtil.saturate(a);
                        double c;
                        {
                            final List path1 = path;
                            final Point destination;
                            {
                                // first path point the wave has reached, else the last one
                                long tick = state.getTime();
                                Iterator xx = path1.iterator();
                                Point d;
                                while (true)
                                {
                                    if (!xx.hasNext())
                                    {
                                        d = (path1.size() > 0) ? (Point) path1.get(path1.size() - 1) : null;
                                        break;
                                    }
                                    Point q = (Point) xx.next();
                                    // tick is incremented before the test, so path point k (from 0)
                                    // is checked at time now + k + 2.
                                    ++tick;
                                    double w;
                                    if ((w = RobotControl.scaledElapsed(wave.origin, tick + 1)) >= 0
                                        && w * w >= MathUtil.distanceSquared(wave.origin.getPosition(), q))
                                    {
                                        d = q;
                                        break;
                                    }
                                }
                                destination = d;
                            }
                            // A null destination means an empty path; such a candidate gets
                            // infinite danger and the time is logged.
                            if (destination == null)
                            {
                                Log.logger.log("{} empty path", state.getTime());
                                c = Double.POSITIVE_INFINITY;
                            }
                            else
                                c = RobotControl.computeDanger(wave, destination);
                        }
                        dg += b * c;
                    }
                }
                g[i] = dg;
            }
        }
        return g;
    }

    /**
     * Two points either side of the bearing to the nearest entry in dist. Enemies that are not
     * live keep +infinity there.
     */
    private
    Collection escapePoints()
    {
        Point p1 = state.getPos();
        Collection sss = new ArrayList();
        double[] dist = new double[tracker.getSize()];
        Arrays.fill(dist, Double.POSITIVE_INFINITY);
        {
            for (Opponent enemy : tracker.getLiveEnemies())
            {
                dist[enemy.getIndex()] = MathUtil.distanceSquared(p1, enemy.getLastState().getPos());
            }
        }
        int i = MathUtil.indexOfMin(dist);
        double base = MathUtil.angle(p1, tracker.getEnemy(i).getLastState().getPos());
        double j = Math.sqrt(dist[i]);
        // For example, j=400 gives 500/400=1.25, a 112.5 degree turn, and alpha=160. j=1000 clamps
        // to 0.9 (81 degrees). j=130 clamps to 1.5 (135 degrees) with alpha=130.
        double turn = (Math.PI / 2) * MathUtil.clamp(0.9, 500d / j, 1.5);
        double alpha = Math.max(120.0, Math.min(j, 160.0));
        Vector point;
        // The two points mirror each other about the bearing to that enemy; smoothOrbital gets -1
        // for one and 1 for the other.
        solver.smoothOrbital(p1, point = MathUtil.project(p1, base + turn, alpha), -1);
        sss.add(point);
        solver.smoothOrbital(p1, point = MathUtil.project(p1, base - turn, alpha), 1);
        sss.add(point);
        return sss;
    }

    private
    Collection wallPoints()
    {
        List sss0;
        Battlefield bound = state.getBattlefield();
        Point location = state.getPos();
        double ox = (bound.getCenter()).getX(), oy = (bound.getCenter()).getY();
        double px = location.getX();
        double py = location.getY();
        double dx = px - ox;
        double dy = py - oy;
        // mx and my are the half-extents from the centre less 19. So fx and fy are our distances,
        // in x and in y, to the lines mx and my from the centre.
        double mx = ox - 19.0;
        double my = oy - 19.0;
        double fx = mx - Math.abs(dx);
        double fy = my - Math.abs(dy);
        // These are the points where a circle of radius 160 around us meets those lines. Near a
        // corner both lines count, near one wall only one line does, and elsewhere there are none.
        if (fx < 160.0 && fy < 160.0)
        {
            sss0 = new ArrayList(4);
            double ry, e;
            ry = Math.sqrt(MathUtil.square(160.0) - MathUtil.square(fx));
            e = ox + MathUtil.sign(dx) * mx;
            // Near a corner, a crossing is kept only if it stays strictly inside the other bound.
            if (my - Math.abs(dy + ry) > 0)
                sss0.add(new Vector(e, py + ry));
            if (my - Math.abs(dy - ry) > 0)
                sss0.add(new Vector(e, py - ry));
            double rx;
            rx = Math.sqrt(MathUtil.square(160.0) - MathUtil.square(fy));
            e = oy + MathUtil.sign(dy) * my;
            if (mx - Math.abs(dx + rx) > 0)
                sss0.add(new Vector(px + rx, e));
            if (mx - Math.abs(dx - rx) > 0)
                sss0.add(new Vector(px - rx, e));
        }
        else if (fx < 160.0)
        {
            // Example: with centre (400,300), mx=381 and position (750,300), fx=31 and ry is about
            // 156.97. e is 781, giving the points (781,456.97) and (781,143.03).
            double ry = Math.sqrt(MathUtil.square(160.0) - MathUtil.square(fx));
            double e = ox + MathUtil.sign(dx) * mx;
            sss0 = Arrays.asList(
                new Vector(e, py + ry),
                new Vector(e, py - ry)
            );
        }
        else if (fy < 160.0)
        {
            double rx = Math.sqrt(MathUtil.square(160.0) - MathUtil.square(fy));
            double e = oy + MathUtil.sign(dy) * my;
            sss0 = Arrays.asList(
                new Vector(px + rx, e),
                new Vector(px - rx, e)
            );
        }
        else
            sss0 = Collections.emptyList();
        List sss = sss0;
        Collection result = new ArrayList();
        Point o = state.getPos();
        {
            Vector q = new Vector();
            Vector pr = new Vector();
            Vector pl = new Vector();
            int ns = sss.size();
            // For every pair of crossings, q is their midpoint relative to us. A midpoint within 1
            // of us gives no direction, so each crossing's offset is turned by PERP instead.
            // Otherwise the two new points lie 160 from us along q and against it. Only points for
            // which clampToField returns false are added.
            for (int i = 0; i < ns - 1; ++i)
            {
                for (int j = i + 1; j < ns; ++j)
                {
                    Point p, r;
                    q.x = (((p = (Point) sss.get(i)).getX() + (r = (Point) sss.get(j)).getX()) / 2);
                    q.y = (((p).getY() + (r.getY())) / 2);
                    q.subtract(o);
                    if (MathUtil.length(q) < 1)
                    {
                        pr.setOffset((Point) sss.get(i), o);
                        pl.setOffset((Point) sss.get(j), o);
                        pr.multiply(MathUtil.PERP);
                        pl.multiply(MathUtil.PERP);
                        pr.add(o);
                        pl.add(o);
                        if (!solver.clampToField(pr))
                            result.add(new Vector(pr));
                        if (!solver.clampToField(pl))
                            result.add(new Vector(pl));
                    }
                    else
                    {
                        // In the 750,300 example, q is (31,0), so pr is (910,300) and pl is
                        // (590,300).
                        pr.projectAlong(o, q, 160.0);// the point 160 from o along q
                        pl.projectAlong(o, q, -160.0);// the point 160 from o against q
                        if (!solver.clampToField(pr))
                            result.add(new Vector(pr));
                        if (!solver.clampToField(pl))
                            result.add(new Vector(pl));
                    }
                }
            }
        }
        // The crossings themselves are clamped in place and are always returned, after the derived
        // points.
        for (Object rr : sss)
        {
            Vector r = (Vector) rr;
            solver.clampToField(r);
        }
        result.addAll(sss);
        return result;
    }

    private
    List simulatePaths(List sss)
    {
        List paths;
        {
            int ns;
            paths = new ArrayList(ns = sss.size());
            RobotSnapshot robot = new RobotSnapshot();
            for (Object item : sss)
            {
                Point d = (Point) item;
                List path;
                paths.add(path = new ArrayList());
                {
                    // The snapshot is reset to our real state for each candidate, so one path
                    // never continues from another.
                    robot.copyFrom(state);
                    // A path has up to 80 steps. A ZERO plan ends it, but not on step 0, so each
                    // path has between 1 and 80 points.
                    for (int k = 0; k < 80; ++k)
                    {
                        PlanResult action = solver.computeDestination(robot, d);
                        if (k > 0 && action.equals(PlanResult.ZERO))
                            break;
                        robot.advance(action);
                        Vector curr = robot.position;
                        path.add(new Vector(curr));
                    }
                }
            }
        }
        return paths;
    }

    private
    NearestEnemy nearestOf(Opponent unit)
    {
        return (NearestEnemy) cache.get(unit.getIndex());
    }

    @Override
    public final
    void onTickEnd() {}

    @Override
    public final
    void draw(Canvas object)
    {
        object.setColor(Color.GREEN);
        RobotControl.drawTargetRings(object, position);
        object.setColor(Color.BLACK);
        // The 160 circle matches the radius used for the wall points.
        object.drawCircle(state.getPos(), 160.0);
        for (Opponent enemy : tracker.getOtherEnemies())
        {
            Point dpos;
            // Magenta marks an enemy we are closer to than 1.3 times its own nearest-neighbour
            // distance; other enemies are yellow.
            if (MathUtil.distanceSquared(
               state.getPos(),
               dpos = enemy.getLastState().getPos()
            ) < nearestOf(enemy).distanceSq * MathUtil.square(1.3)
            )
                object.setColor(Color.MAGENTA);
            else
                object.setColor(Color.YELLOW);
            object.drawCircle(dpos, 4.0);
        }
        for (Object item : candidatePool)
        {
            RouteCandidate candidate = (RouteCandidate) item;
            // A weight outside 0..1 makes the Color constructor throw IllegalArgumentException;
            // that candidate is logged and drawn black. Weight 1 is red with a little green, lower
            // weights shift toward blue, and exactly 0 is yellow.
            try
            {
                if (candidate.weight == 0)
                    object.setColor(Color.YELLOW);
                else
                    object.setColor(new Color((float) candidate.weight, 0.1f, (float) (1 - candidate.weight)));
            }
            catch (IllegalArgumentException e)
            {
                Log.logger.log("bad color risk={}", candidate.weight);
                object.setColor(Color.BLACK);
            }
            Point last = state.getPos();
            for (Object step : candidate.path)
            {
                Point curr;
                object.drawLine(last, curr = (Point) step);
                last = curr;
            }
            object.drawCross(candidate.target, 3);
        }
        for (Object item : waves.records.getValues())
            RobotControl.drawDanger(object, (Wave) item);
        printInfo(object);
    }

    private
    void printInfo(Canvas canvas)
    {
        canvas.setColor(Color.RED);
        Battlefield bound = state.getBattlefield();
        Point location = state.getPos();
        Point c = bound.getCenter();
        double cx, cy;
        double dx = location.getX() - (cx = c.getX()), dy = location.getY() - (cy = c.getY());
        int sx = MathUtil.sign(dx), sy = MathUtil.sign(dy);
        // The arrow sits 159 short of the centre-to-edge distance, toward our quadrant. For
        // example, centre (400,300) and position (750,100) give sx=1 and sy=-1, which yields the
        // point (641,159) and direction pi/2.
        double y = cy + sy * (cy - 140 - 19);
        double x = cx + sx * (cx - 140 - 19);
        double dir;
        if (sx == -1 && sy == -1)
            dir = Math.PI;
        else if (sx == -1 && sy == 1)
            dir = -Math.PI / 2;
        else if (sx == 1 && sy == -1)
            dir = Math.PI / 2;
        else
            dir = 0;
        canvas.drawArrow(new Vector(x, y), dir);
    }
}
