package targeting;

/**
 * Per-enemy shot state. On reset, lastSeen and fireTime are -1 and power is 0.
 */
final class ShotRecord {
  long lastSeen;
  FireEvent shot;
  long fireTime;
  double power;

  private ShotRecord() {
    this.shot = null;
  }

  ShotRecord(byte marker) {
    this();
  }
}
