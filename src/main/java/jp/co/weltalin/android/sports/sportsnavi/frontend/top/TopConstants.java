/*
 * Declares an empty final class that has no declared fields, methods or constructors.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.top;

public final class TopConstants {}
