package targeting;

import robocode.Bullet;

/**
 * The commands a part writes in its control call.
 */
public interface Sweep {

	Bullet fire(double power);

	void move(double distance);

	void setMaxVelocity(double maxVelocity);

	void turnBody(double turnSize);

	void turnGun(double turnSize);

	void turnRadar(double turnSize);

	/**
	 * No side of the sweep is open; what is set changes nothing further.
	 */
	default boolean isLeftOpen() {
		return false;
	}

	default void setLeft(double elasticity) {
	}

	default boolean isRightOpen() {
		return false;
	}

	default void setRight(double elasticity) {
	}
}
