package targeting;

import java.util.Iterator;

import robocode.Bullet;
import robocode.Rules;

/**
 * Infers enemy shots from energy drops and turns them into waves in the WaveManager.
 */
public final class GunController implements ListenerAdapter, BattleListener, Paintable {
  private final Memo waveNodes;
  private final WaveManager waveManager;
  private final SelfStatus robot;
  private final OpponentSet context;

  public GunController(ListenerHub hub, SelfStatus robot, OpponentSet context) {
    this.waveNodes = new MemoizingMap(10, new ShotFactory(this));
    this.robot = robot;
    this.context = context;
    this.waveManager = (WaveManager)hub.registerAny(new WaveManager(robot));
  }

  /**
   * Records stay in the memo across rounds; only their fields go back to the never-fired state.
   */
  @Override
  public final void reset() {
    Iterator iterator = this.waveNodes.values().iterator();

    while(iterator.hasNext()) {
      ShotRecord record = (ShotRecord)iterator.next();
      record.lastSeen = -1L;
      record.shot = null;
      record.gainTime = -1L;
      record.energyGain = 0.0D;
    }

  }

  @Override
  public final void onDamage(DamageEvent event) {
    Opponent unit = event.unit;
    double damage = event.damage;
    ShotRecord record;
    // An energy gain recorded since the last sighting is taken out, so it cannot hide a shot.
    if((record = this.nodeFor(unit)).gainTime > record.lastSeen) {
      damage -= record.energyGain;
    }

    double power = -damage;
    // Only drops that fit Robocode's 0.1 to 3.0 bullet power, with a small tolerance, start a
    // wave.
    if(power > 0.09D && power < 3.01D) {
      this.fireGun(unit, record, power, false);
    }

    record.lastSeen = this.robot.getTime();
  }

  /**
   * A matched wave leaves the live list at once and is reported removed on the next WaveManager
   * update through its finished list.
   */
  @Override
  public final void onBullet(BulletRecord event) {
    WaveManager manager = this.waveManager;
    Opponent unit = event.unit;
    Bullet bullet = event.bullet;
    Iterator iterator = manager.waves.iterator();

    // the wave that carried this bullet: same firer, same power, front near the bullet
    FireEvent match;
    while(true) {
      if(!iterator.hasNext()) {
        match = null;
        break;
      }

      FireEvent wave;
      if((wave = (FireEvent)iterator.next()).getFirer() != unit) {
        continue;
      }

      double radius = RobotControl.scaledElapsed(wave, manager.robot.getTime());
      if(!(Math.abs(wave.getPower() - bullet.getPower()) < 0.01D)) {
        continue;
      }

      double distance = MathUtil.distance(wave.getPosition(), bullet.getX(), bullet.getY());
      // A negative radius means the wave has not started yet, so it can never match.
      if(radius >= 0.0D && Math.abs(radius - distance) < 50.0D) {
        manager.finished.add(wave);
        iterator.remove();
        match = wave;
        break;
      }
    }

    if(match != null) {
      WaveHitEvent hit = new WaveHitEvent(match.getFirer(), match, bullet);
      Iterator handlers = manager.listeners.getHandlers().iterator();

      while(handlers.hasNext()) {
        WaveEventListener listener = (WaveEventListener)handlers.next();
        listener.onBulletHit(hit);
      }
      return;
    }

    // The missing-wave warning is logged only while one other robot or none is left.
    if(manager.robot.getOthers() <= 1) {
      Log.out.warn("wave not found for {}", bullet);
    }

  }

  /**
   * Assumes one last shot. It reuses the previous power, or 3.0 if there was none, capped by the
   * enemy's energy when that was sampled last tick. An enemy not seen this round has no place to
   * fire from, so it gets none.
   */
  @Override
  public final void onUnit(UnitEvent event) {
    Opponent unit = event.unit;
    ShotRecord record = this.nodeFor(unit);
    long now = this.robot.getTime();
    double power = record.shot == null?Rules.MAX_BULLET_POWER:record.shot.getPower();
    ScanView last;
    if((last = unit.getLastState()).getTime() == now - 1L) {
      power = Math.min(power, last.getEnergy());
    }

    if(power > 0.09D && record.lastSeen >= 0L) {
      this.fireGun(unit, record, power, true);
    }

  }

  /**
   * A wave is created only if the gun could have cooled by the previous tick. The fire time is
   * never earlier than the last sighting.
   */
  private void fireGun(Opponent unit, ShotRecord record, double power, boolean death) {
    long now = this.robot.getTime();
    long earliest = this.earliestFireTime(record);
    long previous = now - 1L;
    if(earliest <= previous) {
      long fireTime = Math.max(earliest, record.lastSeen);
      ScanView state = unit.stateAt(fireTime);
      // The flag holds only for a shot placed exactly on the previous tick that was not a death
      // shot.
      DefaultFireEvent shot = new DefaultFireEvent(unit, fireTime, power, state.getPos(), fireTime == previous && !death);
      record.shot = shot;
      this.waveManager.addWave(shot);
      if(death) {
        Log.out.debug("{} death fire {}", Long.valueOf(now), shot);
      }
    }

  }

  private ShotRecord nodeFor(Opponent unit) {
    return (ShotRecord)this.waveNodes.get(unit.getIndex());
  }

  @Override
  public final void onEnergy(EnergyEvent event) {
    ShotRecord record = this.nodeFor(event.unit);
    record.gainTime = this.robot.getTime();
    record.energyGain = event.value;
  }

  /**
   * With no earlier shot, counts from a heat of 3.0; otherwise from that shot's gun heat. Both are
   * divided by the gun cooling rate.
   */
  private long earliestFireTime(ShotRecord record) {
    FireEvent shot;
    if((shot = record.shot) == null) {
      return MathUtil.toTicks(3.0D / this.robot.getGunCoolingRate());
    }

    return shot.getTime() + MathUtil.toTicks(RulesUtil.gunHeat(shot.getPower()) / this.robot.getGunCoolingRate());
  }
}
