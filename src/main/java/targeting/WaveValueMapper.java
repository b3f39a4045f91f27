/*
 * Builds the value that WaveValueMap stores for each newly added wave.
 */
package targeting;

public interface WaveValueMapper {
  Object valueFor(FireEvent wave);
}
