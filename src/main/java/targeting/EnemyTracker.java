/*
 * Keeps one EnemyRecord per robot name, ourselves included, and turns Robocode events into record
 * updates and listener notifications. Records sit both in a name memoizer and in an index-ordered
 * list. The constructor seeds our own record at index 0 and then one droid record per settings
 * name; names first seen later are created as non-droids. Scans and deaths notify
 * CombinedListeners immediately, while energy changes and bullets are buffered on the record and
 * delivered when update runs. Listeners are called only for non-droid records.
 */
package targeting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import robocode.Bullet;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.DeathEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.MessageEvent;
import robocode.RobotDeathEvent;
import robocode.Rules;
import robocode.ScannedRobotEvent;
import robocode.StatusEvent;

public final class EnemyTracker implements OpponentSet, Subject, Updater, Paintable, EventSink {
    private final int size;
    final List indexed;
    private final Memoizer byName;
    final EnemyRecord self;
    /**
     * Filled by listen. Every notification casts its entries to CombinedListener.
     */
    private final ArrayList listeners = new ArrayList<>();
    private final SelfStatus robot;
    private final Settings settings;
    private final Iterable scannedNonDroids = new ScannedNonDroids(this);
    private final Iterable scannedOthers = new ScannedOthers(this);
    private final Iterable scannedAll = new ScannedAll(this);

    public EnemyTracker(SelfStatus robot, Settings settings) {
        String ourName = robot.getName();
        List indexedRecords = new ArrayList();
        EnemyRecordFactory factory = new EnemyRecordFactory(indexedRecords);
        // Created first, so our own record gets index 0 and counts as a droid.
        EnemyRecord ourRecord = factory.createRecord(ourName, true);
        HashMap dict = new HashMap<>();
        dict.put(ourName, ourRecord);
        for (Object o : settings.getNames()) {
            String droidName = (String)o;
            EnemyRecord record = factory.createRecord(droidName, true);
            dict.put(droidName, record);
        }

        // Lookups of unknown names fall through to the factory, which appends a fresh non-droid
        // record to indexed.
        Memoizer unitByName = new HashMemoizer(dict, factory);
        // One more than getOthers(), independent of how many records exist.
        size = 1 + robot.getOthers();
        indexed = indexedRecords;
        byName = unitByName;
        self = ourRecord;
        this.robot = robot;
        this.settings = settings;
    }

    @Override
    public final int getSize() {
        return size;
    }

    @Override
    public final Opponent getEnemy(int index) {
        // Indices are list positions, and the list grows only as names are first seen, so an index
        // not yet created throws.
        return (Opponent)indexed.get(index);
    }

    @Override
    public final Opponent getSelf() {
        return self;
    }

    @Override
    public final Iterable getLiveEnemies() {
        return scannedNonDroids;
    }

    @Override
    public final Iterable getOtherEnemies() {
        return scannedOthers;
    }

    @Override
    public final Iterable getAllEnemies() {
        return scannedAll;
    }

    @Override
    public final void reset() {
        // Each record reachable through the name memoizer returns to 100 energy, unseen and not
        // updated.
        for (Object o : byName.values()) {
            EnemyRecord record = (EnemyRecord)o;
            record.reset();
        }
    }

    @Override
    public final void onStatus(StatusEvent event) {
        // Our own status is recorded as a scan of ourselves, so self.lastState supplies the
        // observer state for later enemy scans.
        Scan scan = ScanFactory.fromStatus(event, self);
        scanEnemy(self, scan);
        settings.onScan(scan);
    }

    @Override
    public final void onMessage(MessageEvent event) {
        Serializable message = event.getMessage();
        if (message instanceof Scan) {
            Scan remoteScan = (Scan)message;
            EnemyRecord teammate = (EnemyRecord)byName.get(remoteScan.robot.getName());
            // Relayed scans of ourselves are dropped, and so are stale ones. A teammate report
            // timed 100 is applied only if the record's last state is older than 100.
            if (teammate != self) {
                if (remoteScan.time > teammate.lastState.getTime()) {
                    scanEnemy(teammate, remoteScan);
                }
            }
        }
    }

    @Override
    public final void onScannedRobot(ScannedRobotEvent event) {
        String name = event.getName();
        EnemyRecord enemy = (EnemyRecord)byName.get(name);
        // The scan is built from our own last recorded state, which onStatus keeps refreshing.
        Scan scan = ScanFactory.fromScan(self.lastState, event, enemy);
        scanEnemy(enemy, scan);
        // Settings hear only about non-droid scans here; onStatus forwards our own scans.
        if (!enemy.droid) {
            settings.onScan(scan);
        }
    }

    @Override
    public final void onRobotDeath(RobotDeathEvent event) {
        String name = event.getName();
        EnemyRecord enemy = (EnemyRecord)byName.get(name);
        markDead(enemy);
    }

    @Override
    public final void onBulletHitBullet(BulletHitBulletEvent event) {
        String name = event.getHitBullet().getName();
        EnemyRecord enemy = (EnemyRecord)byName.get(name);
        // The hit bullet is attributed to its firer by name and reported on the next update.
        enemy.addBullet(event.getHitBullet());
    }

    @Override
    public final void onBulletHit(BulletHitEvent event) {
        String name = event.getName();
        EnemyRecord enemy = (EnemyRecord)byName.get(name);
        // The baseline drops by our bullet's damage, and energy takes the value the event reports.
        // If the two agree, update measures no extra change.
        enemy.recordDamage(event.getEnergy(), -RulesUtil.bulletDamage(event.getBullet().getPower()));
    }

    @Override
    public final void onHitRobot(HitRobotEvent event) {
        String name = event.getName();
        EnemyRecord enemy = (EnemyRecord)byName.get(name);
        // Ramming lowers the baseline by the fixed collision damage, with the same bookkeeping as
        // a bullet hit.
        enemy.recordDamage(event.getEnergy(), -Rules.ROBOT_HIT_DAMAGE);
    }

    @Override
    public final void onHitByBullet(HitByBulletEvent event) {
        String name = event.getName();
        EnemyRecord enemy = (EnemyRecord)byName.get(name);
        // A bullet that hits us gives energy back to its firer. The bonus raises both energy and
        // the baseline, so the next damage figure is unaffected.
        double bonus = RulesUtil.bulletHitBonus(event.getPower());
        enemy.energy += bonus;
        enemy.energyBuffer += bonus;
        enemy.updated = true;
        enemy.addBullet(event.getBullet());
    }

    @Override
    public final void update() {
        for (Object o : byName.values()) {
            EnemyRecord record = (EnemyRecord)o;
            // A visible record becomes unseen once its last state is more than 450 ticks older
            // than the current time.
            if (record.visible && (robot.getTime() - record.lastState.getTime()) > 3 * 150) {
                record.visible = false;
            }
            if (record.updated) {
                record.updated = false;
                double newEnergy = record.energy;
                if (!record.droid) {
                    UnitDistance distance = new UnitDistance(record, newEnergy);
                    for (Object o2 : listeners) {
                    }
                }
                // The baseline is read before being reset to the current energy, so each update
                // measures change since the previous update.
                double preDamage = record.energyBuffer;
                record.energyBuffer = record.energy;
                if (preDamage < 0) {
                    preDamage = 0.0;
                }
                // Example: baseline 100, our bullet for 4 brings it to 96, and the enemy reports
                // 94. The damage is then 94 - 96 = -2, the drop our own hits do not explain.
                double damage = newEnergy - preDamage;
                if (!record.droid) {
                    DamageEvent damageEvent = new DamageEvent(record, damage);
                    for (Object o2 : listeners) {
                        CombinedListener listener = (CombinedListener)o2;
                        listener.onDamage(damageEvent);
                    }
                }
            }
            // Buffered bullets are delivered once and then cleared. A droid's bullets are cleared
            // without any notification.
            for (Object o2 : record.bullets) {
                Bullet bullet = (Bullet)o2;
                if (!record.droid) {
                    BulletRecord shot = new BulletRecord(record, bullet);
                    for (Object o3 : listeners) {
                        CombinedListener listener = (CombinedListener)o3;
                        listener.onBullet(shot);
                    }
                }
            }
            record.bullets.clear();
        }
    }

    @Override
    public final void paint(Canvas g) { }

    @Override
    public final void onDeath(DeathEvent event) {
        markDead(self);
    }

    private void scanEnemy(EnemyRecord enemy, Scan scan) {
        // The record is updated first, so listeners that read it see the new scan.
        enemy.recordScan(scan);
        ScanEvent event = new ScanEvent(enemy, scan);
        if (enemy.droid) {
            for (Object o : listeners) {
            }
        } else {
            for (Object o : listeners) {
                CombinedListener listener = (CombinedListener)o;
                listener.onScan(event);
            }
        }
        for (Object o : listeners) {
        }
    }

    private void markDead(EnemyRecord enemy) {
        enemy.markDead();
        // Listeners receive the event after the record is marked dead, so isScanned already
        // returns false.
        UnitEvent event = new UnitEvent(enemy);
        if (enemy.droid) {
            for (Object o : listeners) {
            }
        } else {
            for (Object o : listeners) {
                CombinedListener listener = (CombinedListener)o;
                listener.onUnit(event);
            }
        }
        for (Object o : listeners) {
        }
    }

    @Override
    public final Class getSubjectType() {
        return CombinedListener.class;
    }

    @Override
    public final void listen(RobotListener raw) {
        // A listener that is not a CombinedListener fails this cast; getSubjectType advertises the
        // expected type.
        CombinedListener listener = (CombinedListener)raw;
        listeners.add(listener);
    }
}
