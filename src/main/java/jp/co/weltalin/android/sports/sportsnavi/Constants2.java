/*
 * Final class with no members, so it holds no constants and has nothing to call.
 */
package jp.co.weltalin.android.sports.sportsnavi;

public final class Constants2 {}
