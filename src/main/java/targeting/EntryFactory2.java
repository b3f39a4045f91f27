package targeting;

final class EntryFactory2 implements IntMapper {

	private SelfStatus config;
	private Tracker owner;

	EntryFactory2(Tracker owner, SelfStatus config) {
		this.owner = owner;
		this.config = config;
	}

	@Override
	public final Object apply(int key) {
		return new BattleModel(config, (byte) 0);
	}
}
