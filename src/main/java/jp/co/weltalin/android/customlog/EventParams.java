package jp.co.weltalin.android.customlog;

/**
 * The values of an event or a click.
 */
class EventParams extends CustomLogMap {
}
