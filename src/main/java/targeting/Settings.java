package targeting;

import java.util.Collection;
import java.util.Collections;

/**
 * What the robot knows of its team. It fights alone: no droid teammates, and every robot counts
 * for the radar.
 */
public final class Settings {

	/**
	 * Names of droid teammates.
	 */
	public final Collection getNames() {
		return Collections.emptyList();
	}

	/**
	 * Robots the radar need not find.
	 */
	public final int getLead() {
		return 0;
	}

	public final void onScan(Scan scan) {
	}
}
