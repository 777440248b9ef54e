package jp.co.weltalin.android.sports.sportsnavi;

/**
 * Final with no fields or methods, so instances carry no state.
 */
public final class AppStateStore {}
