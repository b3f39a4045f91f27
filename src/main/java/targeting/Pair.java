package targeting;

/**
* support class to pass around two objects of arbitrary types.
*/
public final class Pair {
	/**
	 * Fields are final, but the objects they refer to may still change.
	 */
	public final Object first;
	public final Object second;

	public Pair(Object first, Object second) {
		this.first = first;
		this.second = second;
	}
}
