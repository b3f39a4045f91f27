/*
 * Ties a value array to the Segment and opponent it came from.
 */
package targeting;

final class WaveSegment {
  final double[] values;
  final Segment source;
  final Opponent opponent;

  WaveSegment(double[] values, Segment source, Opponent opponent) {
    this.values = values;
    this.source = source;
    this.opponent = opponent;
  }
}
