/*
 * Empty final implementation of PageSelectListener; it declares no fields or methods of its own.
 */
package jp.co.weltalin.android.ads;

import app.feedback.PageSelectListener;

public final class NullAdCallback implements PageSelectListener {
}
