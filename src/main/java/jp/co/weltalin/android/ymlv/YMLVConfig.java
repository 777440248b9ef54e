/*
 * Declares an empty final class with no members.
 */
package jp.co.weltalin.android.ymlv;

public final class YMLVConfig {
}
