package app.util2;

/**
 * Supplies a value.
 */
public interface Provider<T> {
	/**
	 * Get the value.
	 *
	 * @return the value
	 */
	T get2();
}
