/*
 * IntMapper that builds a new BattleModel from the stored SelfStatus on every apply call, whatever
 * the key.
 */
package targeting;

final class BattleModelFactory implements IntMapper {

	private SelfStatus config;
	private Tracker owner;

	BattleModelFactory(Tracker owner, SelfStatus config) {
		this.owner = owner;
		this.config = config;
	}

	@Override
	public final Object apply(int key) {
		return new BattleModel(config, (byte) 0);
	}
}
