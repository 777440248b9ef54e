package jp.co.weltalin.android.customlog;

/**
 * The link modules sent with a page view.
 */
class LinkParams extends CustomLogList<CustomLogMap> {
}
