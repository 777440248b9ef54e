/*
 * Declares an empty final class with no fields or methods.
 */
package app.jalririo;

public final class EmptyMarker {
}
