/*
 * Unchecked generic cast: the caller picks T, and a mismatch fails at use.
 */
package app.util2;

/**
 * Casting utilities.
 */
public final class Casts {
	@SuppressWarnings("unchecked")
	public static <T> T cast(Object o) {
		return (T) o;
	}
}
