/*
 * Passes movement, gun and radar commands to a Robocode team peer and holds static math for
 * motion, walls and wave danger. Each turn command goes through a public one-shot lock flag that
 * must be false for the call to take effect. computeDanger combines inverseTotalWeight, weight,
 * targetAngle, computeWeights and kernel into a weighted density at a point. moveTowardSigned and
 * turnToward give next-tick velocity and heading, and distanceToWall, wallDistanceAlong and
 * tryMoveAway handle wall geometry.
 */
package targeting;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import robocode.Bullet;
import robocode.Rules;
import robocode.robotinterfaces.peer.ITeamRobotPeer;
import robocode.util.Utils;

/**
 * Forwards movement, gun and radar commands to the robot peer and holds
 * static helpers for motion, wall distances and wave danger.
 */
public final class RobotControl implements Sweep, RobotActuator {

    /**
     * Must be set before any forwarding call, since none of them checks it for null.
     */
    public ITeamRobotPeer peer;

    /**
     * Each lock flag gates one turn command. A turn reaches the peer only while its flag is
     * false, and the call sets the flag back to true. Further calls only log a warning until the
     * flag is cleared again.
     */
    public boolean bodyTurnLocked = true;
    public boolean gunTurnLocked = true;
    public boolean radarTurnLocked = true;

    /**
     * Raised by move, setMaxVelocity and each applied body turn, but not by gun or radar turns or
     * by fire.
     */
    public long time;

    public double       maxVelocity;
    public double gunHeading;

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public double getBodyTurnRemaining() {
        return peer.getBodyTurnRemaining();
    }

    @Override
    public double getDistanceRemaining() {
        return peer.getDistanceRemaining();
    }

    @Override
    public double getMaxVelocity() {
        return maxVelocity;
    }

    @Override
    public double getGunHeading() {
        return gunHeading;
    }

    @Override
    public Bullet fire(double power) {
        return peer.setFire(power);
    }

    @Override
    public void move(double distance) {
        ++time;

        peer.setMove(distance);
    }

    @Override
    public void setMaxVelocity(double maxVelocity) {
        ++time;

        this.maxVelocity = maxVelocity;
        peer.setMaxVelocity(maxVelocity);
    }

    @Override
    public boolean isBodyTurnLocked() {
        return bodyTurnLocked;
    }

    @Override
    public boolean isGunTurnLocked() {
        return gunTurnLocked;
    }

    @Override
    public void turnBody(double turnSize) {
        // A NaN turn sends nothing and leaves time alone, yet it still sets the lock, so it uses
        // up the one pending body turn.
        if (!bodyTurnLocked) {
            if (!Double.isNaN(turnSize)) {
                ++time;

                peer.setTurnBody(turnSize);
            }
            bodyTurnLocked = true;
            return;
        }

        Log.logger.debug("WARNING: Body turn locked");
    }

    @Override
    public void turnGun(double turnSize) {
        if (!gunTurnLocked) {
            if (!Double.isNaN(turnSize)) {
                peer.setTurnGun(turnSize);
            }
            gunTurnLocked = true;
            return;
        }

        Log.logger.debug("WARNING: Gun turn locked");
    }

    @Override
    public void turnRadar(double turnSize) {
        if (!radarTurnLocked) {
            if (!Double.isNaN(turnSize)) {
                peer.setTurnRadar(turnSize);
            }
            radarTurnLocked = true;
            return;
        }

        Log.logger.debug("WARNING: Radar turn locked");
    }


    public static double nanToZero(double d) {
        return Double.isNaN(d) ? 0.0 : d;
    }

    /**
     * Draws a crosshair: a circle of radius 10 and four rays of length 16 at 0, π/2, π and 3π/2
     * radians.
     */
    static public void drawTargetRings(Canvas canvas, Point aimPos) {
        canvas.drawCircle(aimPos, 10.0);
        canvas.drawRay(aimPos, 0.0, 16.0);
        canvas.drawRay(aimPos, Math.PI / 2, 16.0);
        canvas.drawRay(aimPos, Math.PI, 16.0);
        canvas.drawRay(aimPos, 3 * Math.PI / 2, 16.0);
    }

    /**
     * Distance the wave's bullet has covered, found as bullet speed times ticks since firing;
     * speed 11 over 10 ticks gives 110.
     */
    static public double scaledElapsed(FireEvent wave, long now) {
        return RulesUtil.bulletSpeed(wave.getPower()) * (now - wave.getTime());
    }

    /**
     * Ratio of the top robot speed to the bullet speed, so 8 / 16 gives 0.5; computeDanger scales
     * aim offsets by it.
     */
    static public double timeFactor(FireEvent wave) {
        return Rules.MAX_VELOCITY / RulesUtil.bulletSpeed(wave.getPower());
    }

    /**
     * Adds an attraction to the nearest live enemy and a repulsion from each of getOtherEnemies
     * into one direction vector, with each term weighted by inverse squared distance.
     */
    static public Vector computeAimPoint(SelfStatus self, OpponentSet opponentSet) {
        final List<Point> points = new ArrayList<>();
        for (Opponent opponent : opponentSet.getLiveEnemies()) points.add(opponent.getLastState().getPos());
        final Point ourPos = self.getPos();
        // With no live enemy known yet there is nothing to pull toward or push from.
        if (points.isEmpty()) return new Vector(ourPos);

        double[] distances = new double[points.size()];
        int index = 0;
        for (Point point : points) {
            distances[index++] = MathUtil.distanceSquared(ourPos, point);
        }
        int idx = MathUtil.indexOfMin(distances);
        Point nearestRobot = points.get(idx);

        Vector aggregatedDir = new Vector(0.0, 0.0);
        double distance;

        // Attracted to nearest enemy
        distance = MathUtil.distanceSquared(ourPos, nearestRobot);
        // The pull is 0.5 / (500 + d²), so 300 away gives about 5.5e-6, and the 500 keeps it
        // finite at distance 0.
        aggregatedDir.addPolar(MathUtil.angle(ourPos, nearestRobot), 0.5 / (500.0 + distance));

        // Repulse from sensed positions
        for (Opponent opponent : opponentSet.getOtherEnemies()) {
            Point hypo = opponent.getLastState().getPos();
            // The push is 1 / d², about 1.1e-5 at 300 away, so one other enemy at the same range
            // outweighs the pull.
            double forceMagnitude = 1 / MathUtil.distanceSquared(ourPos, hypo);
            aggregatedDir.addPolar(MathUtil.angle(ourPos, hypo), -forceMagnitude);
        }

        // Target a point 160 away in that direction
        Vector aimPointFixed = new Vector();
        aimPointFixed.projectAlong(ourPos, aggregatedDir, 160.0);
        return aimPointFixed;
    }

    /**
     * For each source in wave.others, kernel rates how near the target's bearing from the wave
     * origin lies to the source's bearing. These densities are summed, each weighted by that
     * source's share of all weights.
     */
    static public double computeDanger(Wave wave, Point target) {
        // bandwidth = 40 / range narrows as range grows, e.g. 400 away gives 0.1 rad.
        double bearing = MathUtil.angle(wave.origin.getPosition(), target);
        double range = MathUtil.distance(wave.origin.getPosition(), target);
        double bandwidth = 40.0 / range;
        double baseWeight = inverseTotalWeight(wave);

        double sum = 0.0;

        for (MotionSource src : (List<MotionSource>) wave.others) {
            final double angle = targetAngle(wave, src);

            double density = 0;

            // In duel mode with aim offsets, each offset shifts the angle by offset × timeFactor ×
            // sample.direction and adds its kernel value times its computeWeights weight.
            // Otherwise the bare angle counts once.
            if (wave.duel && wave.aim != null && !wave.aim.isEmpty()) {
                double scale = timeFactor(wave.origin);

                double[] weights = computeWeights(wave.aim);

                int i = 0;
                DoubleCursor it = wave.aim.cursor();
                while (it.hasNext()) {
                    double offset = (Double) it.next();
                    double effective = angle + offset * scale * wave.sample.direction;
                    density += weights[i] * kernel(bearing, effective, bandwidth);
                    it.advance();
                    i++;
                }
            } else {
                density += kernel(bearing, angle, bandwidth);
            }

            sum += weight(wave, src) * baseWeight * density;
        }

        return sum;
    }

    /**
     * 2 / (d² + 1) falls with squared distance and is 2 at zero distance; 10 away gives 2 / 101 ≈
     * 0.0198.
     */
    private static double weight(Wave wave, MotionSource src) {
        double distance = MathUtil.distanceSquared(wave.origin.getPosition(), src.getPos());
        return 2 / (distance + 1);
    }

    /**
     * Returns 1 over the summed weights, so weight × inverseTotalWeight is each source's share and the
     * shares add up to at most 1. The 1e-30 start keeps the division finite when there are no
     * sources.
     */
    private static double inverseTotalWeight(Wave wave) {
        double sum = 1e-30;

        for (MotionSource src : (List<MotionSource>) wave.others) sum += weight(wave, src);

        return 1 / sum;
    }

    /**
     * The first up to 11 entries set a scale, freq = k / total. Every entry then gets a Gaussian
     * weight exp(-0.5 (v·freq)²) before normalizing. With first entries 2 and 4, freq is 2/6, and
     * an entry 3 weighs exp(-0.5) ≈ 0.61.
     */
    static public double[] computeWeights(Path path) {
        int k = Math.min(path.size(), 11); // Count first 11 points only
        double total = 0.0;

        {
            int i = 0;
            for (DoubleCursor it = path.cursor(); i < k && it.hasNext(); it.advance()) {
                total += it.nextDouble();
                ++i;
            }
        }

        if (total == 0.0) total = 1e-20; // Avoid division by zero.

        double freq = k / total;
        double[] weights = new double[path.size()]; {
            int i = 0;
            for (DoubleCursor it = path.cursor(); it.hasNext(); it.advance()) {
                weights[i++] = Math.exp(-0.5 * MathUtil.square(it.nextDouble() * freq));
            }
        }
        MathUtil.normalize(weights);
        return weights;
    }

    /**
     * The angle difference is wrapped to [-π, π), divided by bandwidth and scaled by 4/3. The
     * value is 1 for equal angles and about 0.46 when they differ by one bandwidth.
     */
    private static double kernel(double angle1, double angle2, double bandwidth) {
        double u = normalizeAngle(angle2 - angle1) / bandwidth;
        u *= 1.333333333;
        return 1 / (1 + 0.656532328 * u * u); // Versiera-shaped kernel
    }

    private static double targetAngle(Wave wave, MotionSource src) {
        return MathUtil.angle(wave.origin.getPosition(), src.getPos());
    }

    /**
     * The weight share lies between 0 and 1 because every weight is part of the sum, and
     * java.awt.Color requires float components in that range; a large share is drawn red and a
     * small one blue.
     */
    static public void drawDanger(Canvas canvas, Wave wave) {
        double baseWeight = inverseTotalWeight(wave);
        for (MotionSource src : (List<MotionSource>) wave.others) {
            double density = weight(wave, src) * baseWeight;
            canvas.setColor(new Color((float) (density), 0.1f, (float) (1 - density)));
            canvas.drawCircle(src.getPos(), 10.0);
        }
    }

    /**
     * Adds turn to the heading, limited in magnitude by the turn rate
     * allowed at the given speed.
     */
    static public double turnToward(double heading, double turn, double speed) {
        final double maxTurn = RulesUtil.turnRateAtSpeed(speed);
        final double turnDirection = Math.signum(turn);
        final double turnMagnitude = Math.abs(turn);
        heading += turnDirection * Math.min(turnMagnitude, maxTurn);
        return heading;
    }

    /**
     * Mirrors velocity and target so the target lies ahead, solves the forward case and flips the
     * result back, so target -50 at velocity -3 is solved as 50 at 3. A zero target only brakes
     * toward 0.
     */
    static public double moveTowardSigned(double currentVelocitySigned, double target, double velocityBudget) {
        if (target != 0) {
            double sign = Math.copySign(1, target);
            return sign * moveTowardCapped(sign * currentVelocitySigned, sign * target, velocityBudget);
        } else {
            return moveTowardLimit(currentVelocitySigned, 0);
        }
    }

    static private double moveTowardCapped(double currentVelocityFwd, double target, double velocityBudget) {
        // From 20 away or more the speed may reach velocityBudget; closer,
        // inverseTriangular(target) sets the cap.
        if (target >= 20.0) return moveTowardLimit(currentVelocityFwd, velocityBudget);
        return moveTowardLimit(currentVelocityFwd, inverseTriangular(target));
    }

    static private double moveTowardLimit(double currentVelocityFwd, double maxVelocityFwd) {
        if (currentVelocityFwd >= 0) {
            // Moving forward, the result stays between v - Rules.DECELERATION and v +
            // Rules.ACCELERATION, one tick's change each way.
            return MathUtil.clamp(currentVelocityFwd - Rules.DECELERATION, maxVelocityFwd, currentVelocityFwd + Rules.ACCELERATION);
        } else {
            double maxAccel = smoothCap(-currentVelocityFwd);
            return MathUtil.clamp(currentVelocityFwd - Rules.ACCELERATION, maxVelocityFwd, currentVelocityFwd + maxAccel);
        }
    }

    /**
     * Finds the least n ≥ 1 with n(n + 1) ≥ doubled, covers n(n - 1) with speeds 2, 4, ..., 2(n -
     * 1) and spreads the rest over n. An input of 10 gives n 3, left 6, rest 4 and a result of 4 +
     * 4/3 ≈ 5.33; 6 gives 4 and 0 gives 0.
     */
    static private double inverseTriangular(double doubled) {
        // Closed form for inverse triangular number (rounding up)
        final double x = Math.sqrt(4 * doubled + 1);
        final double stepsRaw = (x - 1) * 0.5;
        final double steps = Math.max(1, Math.ceil(stepsRaw)); // Make at least one step for "0"

        final double left = steps * 0.5 * (steps - 1) * 2.0;
        final double right = doubled - left; // Residual

        return (steps - 1) * 2.0 + right / steps;
    }

    /**
     * Rises from 1 at 0 to 2 at 2 and stays 2 beyond that; an input of 1 gives 1 + 0.5 = 1.5.
     */
    static private double smoothCap(double doubled) {
        double halved = doubled / 2.0;
        return Math.min(1, halved) * 2.0
                + Math.max(0, 1.0 - halved);
    }

    /**
     * Treats the center as half the width and height, with an 18-unit margin, so the result goes
     * negative inside that margin. With center (400, 300) and p (50, 300), x gives 32 and y gives
     * 282, so the result is 32.
     */
    static public double distanceToWall(Battlefield battlefield, Point p) {
        Point c = battlefield.getCenter();
        double xc = c.getX();
        double yc = c.getY();
        double dx = p.getX() - xc;
        double dy = p.getY() - yc;
        return Math.min(
                xc - 18.0 - Math.abs(dx),
                yc - 18.0 - Math.abs(dy)
        );
    }

    /**
     * Distance travelled along the heading until a wall is reached.
     */
    static public double wallDistanceAlong(Battlefield battlefield, Point p, double effHeading) {
        // Heading 0 points north and turns clockwise, so x moves with sin and y with cos; the
        // quadrant decides which two walls lie ahead.
        effHeading = Utils.normalAbsoluteAngle(effHeading);
        int signx;
        int signy;
        if (effHeading < Math.PI / 2) {
            signx = +1;
            signy = +1;
        } else if (Math.PI / 2 <= effHeading && effHeading < Math.PI) {
            signx = +1;
            signy = -1;
        } else if (Math.PI <= effHeading && effHeading < 3 * Math.PI / 2) {
            signx = -1;
            signy = -1;
        } else if (Math.PI / 2 <= effHeading) {
            signx = -1;
            signy = +1;
        } else {
            Log.logger.debug( "effHeading = {}", effHeading );
            return Double.POSITIVE_INFINITY;
        }
        Point c = battlefield.getCenter();
        double xc = c.getX();
        double yc = c.getY();
        double x = p.getX();
        double y = p.getY();
        // cos(h - π/2) equals sin h, so each wall gap, kept 18.1 from the wall, is divided by that
        // axis's share of the step. With center (400, 300), p at the center and h = π/4, x gives
        // 540 and y gives 399, so the result is 399.
        double dxWall = (xc - 18.1 - signx * (x - xc)) / Math.abs(Math.cos(effHeading - Math.PI / 2));
        double dyWall = (yc - 18.1 - signy * (y - yc)) / Math.abs(Math.cos(effHeading));
        return Math.min(dxWall, dyWall);
    }

    /**
     * Near a corner, pulls the position back onto a circle of radius 140
     * around the corner's anchor point. Returns true if it was moved.
     */
    static public boolean tryMoveAway(Battlefield battlefield, Vector pos) {
        Point c = battlefield.getCenter();
        double xc = c.getX();
        double yc = c.getY();
        double dx = pos.x - xc;
        double dy = pos.y - yc;

        final double CORNER_RADIUS = 140.0;

        // Applies only within 159 of both walls of a corner, where the anchor sits 140 + 19 in
        // from each wall. With center (400, 300) and pos (10, 10), the anchor is (159, 159), about
        // 211 away, so pos moves to about (60, 60).
        if (xc - Math.abs(dx) < 159.0 && yc - Math.abs(dy) < 159.0) {
            int signx = MathUtil.sign(dx);
            int signy = MathUtil.sign(dy);
            double cx = signx * (xc - CORNER_RADIUS - 19.0);
            double cy = signy * (yc - CORNER_RADIUS - 19.0);

            if (MathUtil.distanceSqXY(cx, cy, dx, dy) > CORNER_RADIUS * CORNER_RADIUS) {
                pos.set(xc, yc);

                pos.add(cx, cy);

                pos.addPolar(MathUtil.angleXY(cx, cy, dx, dy), CORNER_RADIUS);
                return true;
            }
        }
        return false;
    }

    static public double sinApprox(double x) {
        // Polynomial approximation of sin(x)
        final double x2 = x * x;
        // The polynomial is odd, and like any polynomial it drifts from sin for large |x|, so
        // arguments should be reduced first, for example with normalizeAngle.
        return ((((((-2.053428562897466e-08 * x2 + 2.7040521830779905e-06) * x2 - 0.00019812576341780668) * x2 + 0.00833255814755188) * x2 - 0.16666577219696163) * x2 + 0.9999997070441565) * x);
    }

    static public double cosApprox(double x) {
        // Polynomial approximation of cos(x)
        final double x2 = x * x;
        return (((((-2.2194178278635372e-07 * x2 + 2.4253240138103304e-05) * x2 - 0.0013862750706257368) * x2 + 0.04166103373540211) * x2 - 0.49999558249906506) * x2 + 0.9999994437395372);
    }


    static public double atanApprox(double z) {
        double temp = (z * 2d) - 1d;
        return 0.463629392455323700d + temp * (0.400013810697126300d + temp * (-0.0796741555623866500d + temp * (-0.00558333631864847400d + temp * (0.00876339565002228000d + temp * (-0.00174376797915766010d)))));
    }

    static public double normalizeAngle( double a )
    {
        // Wraps the angle into [-π, π); 3π/2 gives floor(1.25) = 1 and returns -π/2.
        return a - 2 * Math.PI * Math.floor( (a + Math.PI) * (0.5 / Math.PI) );
    }

} // end RobotControl
