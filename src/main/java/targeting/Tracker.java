package targeting;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Tracks opponents through per-opponent models. Each scan records a segment and a feature
 * vector and queues a wave segment. On handle, the queued segments are handed to the wave
 * hit checker, future positions of every live opponent are predicted, and the gun is turned
 * toward the angle that covers the most predicted weight.
 */
public final class Tracker implements ListenerAdapter, Updater, Paintable {

	private final Collection pending;
	private final Memo cache;
	private final SelfStatus config;
	private final OpponentSet source;
	private final WaveHitChecker hitChecker;
	private long lastAimTime;
	private double lastPower;
	private List selected;
	private List results;

	private static final double SCALE = RulesUtil.maxTurnRate;

	public Tracker(ListenerHub hub, SelfStatus deco, OpponentSet src) {
		this.pending = new ArrayList<>();
		this.lastAimTime = -1L;
		this.selected = Collections.emptyList();
		this.config = deco;
		this.source = src;
		// Models are created on first lookup by opponent index, through BattleModelFactory.
		this.cache = new MemoizingMap(10, new BattleModelFactory(this, deco));
		this.hitChecker = (WaveHitChecker) hub.registerAny(new WaveHitChecker(deco, src, new EntryUpdater(this)));
	}

	/**
	 * Clears per‐round caches and resets counters.
	 */
	@Override
	public final void reset() {
		// Only per-round state is dropped; each model's statistics survive, so learned hits carry
		// into the next round.
		lastAimTime = -1L;
		selected = Collections.emptyList();
		results = null;
		pending.clear();
		Iterator it = cache.values().iterator();
		while (it.hasNext()) {
			BattleModel b = (BattleModel) it.next();
			// With model or buffer null, buildTrack returns an empty path until this opponent is
			// scanned again.
			b.model = null;
			b.buffer = null;
			b.gunHelper.reset();
		}
	}

	/**
	 * Handles a new scan for the given opponent: records the current segment,
	 * updates the movement smoother, caches extracted features, and queues a new wave segment.
	 */
	@Override
	public final void onScan(ScanEvent scanEvt) {
		Opponent u = scanEvt.unit;
		BattleModel b = this.entryFor(u);
		ScanView view = scanEvt.scan;
		// Select the curve for the current round and append the scan to it
		int round = config.getRoundNum();
		Curve c = (Curve) b.pool.get(round);
		int idx = c.append(view.getTime(), view.getX(), view.getY());
		Segment seg = new Segment(round, idx,
				view.getTime(), view.getX(), view.getY(), view.getHeading());
		b.model = seg;
		// Compute feature vector
		Smoother p = b.gunHelper;
		ScanView e = view;
		long t = e.getTime();
		// Elapsed ticks are floored at 1 so a first or same-tick scan never divides by zero; a
		// 4-tick gap gives 0.25, turning deltas into per-tick rates.
		double perTick = 1.0 / Math.max(1.0, t - p.lastTime);
		double h = e.getHeading();
		double v = e.getVelocity();
		double a = (v - p.lastVelocity) * perTick;
		double turn = RobotControl.nanToZero(RobotControl.normalizeAngle(h - p.lastHeading) * perTick);
		// A stopped opponent keeps its previous direction, so a pause does not flip the sign test
		// below.
		int dir = (v == 0.0) ? p.lastDirection : (int) Math.signum(v);
		// The streak restarts at 0 when acceleration opposes the direction of travel, and
		// otherwise grows by one per scan.
		long ticks = (a * dir < 0.0) ? 0L : (p.streak + 1L);
		double dist = RobotControl.distanceToWall(p.config.getBattlefield(), e.getPos());
		int others = p.config.getOthers();
		// Smoother state is overwritten only after every feature has read the previous values.
		p.lastTime = t;
		p.lastHeading = h;
		p.lastVelocity = v;
		p.lastDirection = dir;
		p.streak = ticks;
		Features feat = new Features(v, a, turn, ticks, dist, others, (byte) 0);
		double[] vec = Tracker.toVector(feat);
		// Save feature vector and enqueue wave
		b.buffer = vec;
		// Queued rather than registered here because the fire event is only built in handle.
		pending.add(new WaveSegment(vec, seg, u));
	}

	/**
	 * Hands queued wave segments to the hit checker and recomputes the best turning angle.
	 */
	@Override
	public final void handle(Sweep aim) {
		// Reapply the last chosen power
		if (lastAimTime == config.getTime() && config.getEnergy() > lastPower + 0.02 && config.getGunTurnRemaining() == 0.0)
			aim.fire(lastPower);
		// Determine closest enemy distance
		double minDist = Double.POSITIVE_INFINITY;
		Iterable iter = source.getLiveEnemies();
		Iterator it1 = iter.iterator();
		while (it1.hasNext()) {
			Opponent opp = (Opponent) it1.next();
			ScanView last = opp.getLastState();
			double d2 = MathUtil.distanceSquared(last.getPos(), config.getPos());
			minDist = Math.min(minDist, d2);
		}
		// minDist holds squared distances, so the root is taken once.
		double dist = Math.sqrt(minDist);
		// Use either previously selected robots or all enemies if none selected
		Iterable targets = selected.isEmpty()
				? source.getLiveEnemies()
				: selected;
		double maxEnergy = Double.NEGATIVE_INFINITY;
		Iterator it2 = targets.iterator();
		while (it2.hasNext()) {
			Opponent u2 = (Opponent) it2.next();
			ScanView e2 = u2.getLastState();
			maxEnergy = Math.max(maxEnergy, e2.getEnergy());
		}
		// Choose firepower based on heat, distance, and energy limits
		double limit = (config.getOthers() <= 1) ? 1.99 : 3.0;
		// The lowest of the three limits wins, bounded by 0.1 and limit; at distance 650, 1300/650
		// gives 2.0.
		double power = MathUtil.clamp(0.1, MathUtil.minOf((config.getEnergy() /6.0), (1300.0 / dist), (maxEnergy / 3.0)), limit);
		// Create fire event
		Point me = config.getNextPosition();
		// Waves and predicted tracks start one tick ahead.
		long t = config.getTime() + 1L;
		DefaultFireEvent fireEvent = new DefaultFireEvent(source.getSelf(), t, power, me);
		// Register pending waves with hit checker
		for (WaveSegment ws : (Collection<WaveSegment>) pending)
			hitChecker.waves.add(new WaveRecord(fireEvent, ws.opponent, ws, (byte) 0));
		// Cleared so each queued segment reaches the hit checker exactly once.
		pending.clear();
		// Build tracking paths for each target and store results
		double v = RulesUtil.bulletSpeed(power);
		Point start = me;
		long tick = t;
		ArrayList<Marker> out = new ArrayList<>(10);
		for (Opponent z : source.getLiveEnemies()) {
			Path track = buildTrack(start, tick, v, z);
			double[] weights = RobotControl.computeWeights(track);
			out.add(new Marker(track.getValues(), new DoubleArrayList(weights), (byte) 0));
		}
		results = out;
		if (out.size() > 0 && !allEmpty(out)) {
			double θ;
			// One-element array used as an out parameter. Bit i stands for the i-th live enemy in
			// iteration order, and filterByMask must walk the same order.
			long[] mask = new long[1];
			if (!Double.isNaN(θ = findCrossing(me, out, mask))) {
				// Stamp, power and selection change only when an aim angle was found.
				lastAimTime = t;
				this.lastPower = power;
				this.selected = filterByMask(mask[0], source.getLiveEnemies());
				aim.turnGun(RobotControl.normalizeAngle(θ - config.getGunHeading()));
			}
		}
	}

	private static ArrayList filterByMask(long mask, Iterable srcTargets) {
		Iterator iter4;
		boolean run;
		int bit;
		ArrayList<Opponent> out = new ArrayList<>();
		bit = 0;
		iter4 = srcTargets.iterator();
		while (iter4.hasNext()) {
			Opponent it = (Opponent) iter4.next();
			run = (mask & 1L << bit++) != 0;
			if (run)
				out.add(it);
		}
		return out;
	}

	private static boolean allEmpty(List results) {
		Iterator iter1 = results.iterator();
		while (iter1.hasNext()) {
			Path path = (Path) iter1.next();
			if (!path.isEmpty())
				return false;
		}
		return true;
	}

	/**
	 * Sweeps angular intervals around each predicted point and returns the middle of the interval
	 * covering the most weight, or NaN when none is found.
	 */
	private double findCrossing(Point me, List tracks, long[] maskOut) {
		long bestBits;
		double bestTotal;
		Iterator iu;
		Iterator iw;
		double a, d, from, to, p;
		int id2, j;
		List evts;
		double[] sum;
		double[] min;
		int idx2 = 0;
		Point v = null;
		evts = new ArrayList<>();
		int n = tracks.size();
		iu = tracks.iterator();
		while (iu.hasNext()) {
			Path m2 = (Path) iu.next();
			DoubleCursor cur = m2.cursor();
			while (cur.hasNext()) {
				v = (Point) cur.next();
				// Predicted points outside the battlefield add no interval.
				if (this.isAllowed(v)) {
					a = MathUtil.angle(me, v);
					// Half-width of 18 units seen from me; at distance 360 the interval is a ±0.05
					// radian arc.
					d = 18.0 / MathUtil.distance(me, v);
					from = RobotControl.normalizeAngle(a - d);
					to = RobotControl.normalizeAngle(a + d);
					p = cur.nextDouble();
					// Each interval opens with its weight and closes with the negated weight.
					evts.add(new Crossing(from, p, idx2));
					evts.add(new Crossing(to, -cur.nextDouble(), idx2));
				}
				cur.advance();
			}
			++idx2;
		}
		if (evts.isEmpty()) {
			return Double.NaN;
		}
		Collections.sort(evts);
		sum = new double[n];
		min = new double[n];
		// The first pass records each track's lowest running sum, so intervals that wrap past the
		// start of the sorted order can be accounted for.
		iw = evts.iterator();
		while (iw.hasNext()) {
			Crossing u = (Crossing) iw.next();
			id2 = u.index;
			p = (sum[id2] += u.weight);
			if (p < min[id2]) {
				min[id2] = p;
			}
		}
		MathUtil.subtract(sum, min);
		Crossing bestC = null;
		Crossing startC = null;
		BitSet active = new BitSet(n);
		bestBits = 0L;
		boolean first = true;
		bestTotal = 0.0;
		Iterator iter2 = evts.iterator();
		while (iter2.hasNext()) {
			Crossing c = (Crossing) iter2.next();
			// After each new best opening, the next closing event marks where the best interval
			// ends.
			if (c.weight < 0.0 && first) {
				first = false;
				startC = c;
			}
			j = c.index;
			sum[j] += c.weight;
			if (sum[c.index] < 1.0E-16)
				active.remove(c.index);
			if (c.weight > 0.0) {
				active.add(c.index);
				double total = MathUtil.maxValue(sum);
				if (total > bestTotal) {
					bestTotal = total;
					bestC = c;
					first = true;
					// Only the first 64 track bits are kept.
					bestBits = active.words[0];
				}
			}
		}
		if (bestC == null || startC == null) {
			Log.logger.log("{} {} contains null", bestC, startC);
			return Double.NaN;
		}
		// The aim is the midpoint between the best opening and the closing that follows it.
		double width = RobotControl.normalizeAngle(startC.angle - bestC.angle);
		double angle = RobotControl.normalizeAngle(bestC.angle + width / 2.0);
		maskOut[0] = bestBits;
		return angle;
	}

	/**
	 * Predicts future trajectory points for one opponent.
	 */
	private Path buildTrack(Point source, long t, double speed, Opponent target) {
		BattleModel opp;
		Segment ent;
		if (((opp = this.entryFor(target)).model == null) || (opp.buffer == null)) {
			return PathUtil.empty();
		}
		// Combine model, current, and future parameters
		Segment model = opp.model;
		double[] current = opp.buffer;
		// Neighbour count grows as the square root of the record count, capped at 100; 400 records
		// give 20.
		int k = Math.min(100, (int) Math.ceil(Math.sqrt(opp.statistics.size())));
		Path future = opp.statistics.kNearest(current, k);
		PathBuilder out = new PathBuilder(future.size());
		// Iterate predicted levels to build track
		DoubleCursor it = future.cursor();
		while (it.hasNext()) {
			ent = (Segment) it.next();
			double w = it.nextDouble();
			Segment src = model;
			CurveCursor iter3 = ((Curve) opp.pool.get(ent.poolIndex)).cursorAt(ent.curveIndex);
			// Ticks from the last scan to firing, used to shift the matched past segment forward
			// in time.
			double dt = t - src.time;
			// The shooter is placed in the frame of the matched past segment.
			Vector me = applyTransform(src, ent, new Vector(source));
			double t2 = ent.time + dt;
			double bx = Double.NaN;
			double by = Double.NaN;
			double bz = Double.NaN;
			Vector hit = null;
			while (iter3.hasNext()) {
				double x3 = iter3.getTime();
				double y3 = iter3.getX();
				double z3 = iter3.getY();
				double dt2 = x3 - t2 + 1.0;
				if (dt2 >= 0.0) {
					double r2 = MathUtil.square(dt2 * speed);
					if (r2 > MathUtil.distanceSquared(me, y3, z3)) {
						// The first curve point or a repeated time is used directly. Otherwise the
						// step is bisected to 0.01 ticks or 20 rounds.
						if (Double.isNaN(bx) || x3 == bx) {
							hit = new Vector(y3, z3);
						} else {
							// Bisect between the previous and the current curve point
							double l = 0.01;
							double t1 = bx;
							double x1 = by;
							double y1 = bz;
							double t2b = x3;
							double x2 = y3;
							double y2 = z3;
							double t0 = t1;
							double sepT = 1.0 / (t2b - t1);
							int i = 0;
							double px;
							double py;
							while (true) {
								double tm;
								double u;
								tm = 0.5 * (t1 + t2b);
								u = (tm - t0) * sepT;
								px = (1.0 - u) * x1 + u * x2;
								py = (1.0 - u) * y1 + u * y2;
								dt2 = (tm - t2 + 0.5) * speed;
								r2 = MathUtil.distanceSquared(me, px, py);
								boolean lower = dt2 >= 0.0 && dt2 * dt2 >= r2;
								if (lower) t2b = tm;
								else t1 = tm;
								if (++i >= 20) {
									Log.logger.log("(i = {}) >= 10, t2 - t1 = {}", i, t2b - t1);
									break;
								}
								if (!((t2b - t1) > l)) break;
							}
							hit = new Vector(px, py);
						}
						// The hit is mapped back into the current frame of the opponent.
						hit = applyTransform(ent, src, hit);
						break;
					}
				}
				iter3.advance();
				bx = x3;
				by = y3;
				bz = z3;
			}
			if (hit != null) {
				out.append(hit, w);
			}
			it.advance();
		}
		return out.build();
	}

	/**
	 * Maps vec from the frame of src to that of dst: offset from src, rotated by the heading
	 * difference, then placed at dst.
	 */
	private static Vector applyTransform(Segment src, Segment dst, Vector vec) {
		vec.add(-src.x, -src.y);
		vec.rotate(dst.heading - src.heading);
		vec.add(dst.x, dst.y);
		return vec;
	}

	private boolean isAllowed(Point p) {
		return config.getBattlefield().contains(p);
	}

	/**
	 * Retrieves or creates the BattleModel for the given target.
	 */
	BattleModel entryFor(Opponent u) {
		return (BattleModel) cache.get(u.getIndex());
	}

	@Override
	public final void paint(Canvas g) {
		if (results != null) {
			// Weights are normalised to the largest one so red stays within 0..1.
			double maxW = 0.0;
			Iterator it = results.iterator();
			while (it.hasNext()) {
				Path u = (Path) it.next();
				DoubleCursor v = u.cursor();
				while (v.hasNext()) {
					double w = v.nextDouble();
					if (w > maxW) maxW = w;
					v.advance();
				}
			}
			Iterator iter4;
			Color out;
			double w;
			List<Pair> buffer = new ArrayList<>();
			Iterator iter1 = results.iterator();
			while (iter1.hasNext()) {
				Path u2 = (Path) iter1.next();
				DoubleCursor z = u2.cursor();
				while (z.hasNext()) {
					Point p = (Point) z.next();
					if (this.isAllowed(p)) {
						w = z.nextDouble();
						if (Double.isNaN(w))
							out = Color.WHITE;
						else
							out = new Color((float) (z.nextDouble() / maxW), 0.0F, 0.0F, 1.0F);
					} else {
						out = Color.GRAY;
					}
					buffer.add(new Pair(out, p));
					z.advance();
				}
			}
			// Gray is drawn first, white next, and red by strength, so heavy points end on top.
			buffer.sort(new ColorOrder(this));
			iter4 = buffer.iterator();
			while (iter4.hasNext()) {
				Pair item = (Pair) iter4.next();
				g.setColor((Color) item.first);
				g.drawPoint((Point) item.second);
			}
		}
	}

	/**
	 * The motion of one scan, as toVector reads it. The marker byte is ignored.
	 */
	static final class Features {
		/**
		 * Placeholder; BattleModel only uses it to learn the vector length.
		 */
		static final Features FEATURES = new Features(0, 0, 0, 0, 0, 0, (byte) 0);
		final double velocity;
		final double acceleration;
		final double headingChange;
		final long ticks;
		final double wallDistance;
		final int others;

		Features(double velocity, double acceleration, double headingChange, long ticks, double wallDistance,
				int others, byte marker) {
			this.velocity = velocity;
			this.acceleration = acceleration;
			this.headingChange = headingChange;
			this.ticks = ticks;
			this.wallDistance = wallDistance;
			this.others = others;
		}
	}

	/**
	 * Converts a feature set into a normalized six-element vector.
	 */
	static double[] toVector(Features f) {
		// Velocity -8..8, acceleration -2..2 and heading change ±SCALE each map onto 0..1;
		// velocity 4 gives 0.75.
		double[] vec = new double[6];
		final double vScale = 1.0 / 16.0;
		final double aScale = 1.0 / 4.0;
		final double tScale = 1.0 / (2.0 * SCALE);
		final double ageTimescale = 14.0;
		final double dTimescale = 200.0;
		final double iOffset = 1.0e-20;
		vec[0] = (f.velocity + 8.0) * vScale;
		vec[1] = (f.acceleration + 2.0) * aScale;
		vec[2] = (f.headingChange + SCALE) * tScale;
		// The streak decays as 1/(1+ticks/14), so 14 ticks gives 0.5; the distance term halves at
		// 200.
		final double rawAge = 1.0 + (f.ticks / ageTimescale);
		vec[3] = 1.0 / rawAge;
		final double rawDist = 1.0 + (f.wallDistance / dTimescale);
		vec[4] = 1.0 / rawDist;
		// The tiny offset keeps index 0 from dividing by zero, and it yields 1e20 there.
		final double rawID = iOffset + f.others;
		vec[5] = 1.0 / rawID;
		return vec;
	}
}
