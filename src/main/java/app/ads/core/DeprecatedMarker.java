/*
 * Empty marker interface carrying the @Deprecated annotation, with no members.
 */
package app.ads.core;

@Deprecated
public interface DeprecatedMarker {
}
