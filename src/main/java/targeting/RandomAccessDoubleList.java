/*
 * Joins DoubleList with the RandomAccess marker so that index-based reads can be detected.
 */
package targeting;

import java.util.RandomAccess;

public interface RandomAccessDoubleList extends DoubleList, RandomAccess { }
