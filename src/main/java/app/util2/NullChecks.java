package app.util2;

/**
 * Null checks.
 */
public final class NullChecks {
	/**
	 * Check the value is not null.
	 *
	 * @param <T>
	 *            type
	 * @param o
	 *            the value
	 * @return returns the value
	 * @throws NullPointerException
	 *             if o is null
	 */
	public static <T> T requireNonNull(T o) {
		// Calling getClass on null throws NullPointerException; the result is discarded.
		o.getClass();
		return o;
	}
}
