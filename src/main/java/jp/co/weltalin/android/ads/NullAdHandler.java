/*
 * Empty final implementation of ArticleCallback; it declares no fields or methods of its own.
 */
package jp.co.weltalin.android.ads;

import app.feedback.ArticleCallback;

public final class NullAdHandler implements ArticleCallback {
}
