package targeting;

import java.util.List;

/**
* Describes the battlefield actively fought over in the game.
*/
public interface Battlefield {

	/**
	* @return the width
	*/
	double getWidth();

	/**
	* @return the height
	*/
	double getHeight();

	/**
	* @return the center point
	*/
	Point getCenter();

	/**
	* Gets an {@link java.util.List} of four corner positions.
	* The {@linkplain java.util.List} shall be unmodifiable.
	*
	* @return a {@linkplain java.util.List} of corner positions
	*/
	List<Point> getCorners();

	/**
	* Determines whether a location is within the battlefield.
	*
	* @param pos a point of the virtual world
	* @return {@code true} if it is in, {@code false} if it is out
	*/
	boolean contains(Point pos);

}
