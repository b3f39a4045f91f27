/*
 * Inserts a hit wave segment's feature vector and source segment into the hit opponent's model
 * statistics.
 */
package targeting;

final class EntryUpdater implements HitListener {

	private Tracker owner;

	EntryUpdater(Tracker owner) {
		this.owner = owner;
	}

	@Override
	public final void onWaveHit(Opponent unit, Object cookie) {
		WaveSegment data = (WaveSegment) cookie;
		BattleModel b = owner.entryFor(unit);
		b.statistics.insert(data.values, data.source);
	}
}
