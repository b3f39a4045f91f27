/*
 * Object supplier; ObjectPool calls get only when every pooled object is in use.
 */
package targeting;

public interface ObjectFactory {
	Object get();
}
