package targeting;

/**
 * Per-enemy shot state. A new record has not seen its enemy yet (lastSeen -1). On reset, lastSeen
 * and gainTime are -1 and energyGain is 0.
 */
final class ShotRecord {
  long lastSeen;
  FireEvent shot;
  long gainTime;
  double energyGain;

  private ShotRecord() {
    this.shot = null;
    this.lastSeen = -1L;
  }

  ShotRecord(byte marker) {
    this();
  }
}
