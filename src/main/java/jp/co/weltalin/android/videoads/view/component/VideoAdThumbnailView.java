/*
 * Shows a video ad's thumbnail, falling back to a placeholder image that depends on the theme.
 * setupThumbnailImage checks, in order, for a missing entry, a bitmap already cached on the entry,
 * an empty description and no network, setting a status code and firing the callback for each.
 * Otherwise it downloads a bitmap on a new thread, using the entry's description string as the
 * URL, then applies it on the main thread and caches it on the entry. The status field records the
 * outcome, and refreshTheme reads it to decide whether the placeholder must be redrawn.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.video.cache.VideoAdEntry;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import jp.co.weltalin.android.videoads.R;
import jp.co.weltalin.android.videoads.util.NetworkUtils;

import ads.log.ThreadUtils;

/**
 * サムネイルを管理し表示するViewクラス。
 */
public class VideoAdThumbnailView extends ImageView {
    private Context context;

    /**
     * Chooses between the dark and light placeholder drawables; read by showNoVideoImage.
     */
    private boolean darkMode;

    public interface ThumbnailCallback {
        /** サムネイルの状態が変わった */
        void onThumbnailUpdated();
    }

    /** サムネイル更新のコールバック */
    private ThumbnailCallback callback = null;

    public VideoAdThumbnailView(Context context) {
        super(context);

        this.context = context;

        // Masks uiMode down to its night bits so that other uiMode flags do not affect the
        // comparison.
        int uoMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        darkMode = uoMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Lets the caller fix the theme instead of reading it from the current configuration.
     */
    public VideoAdThumbnailView(Context context, boolean darkMode) {
        super(context);

        this.context = context;
        this.darkMode = darkMode;
    }

    private void showNoVideoImage() {
        setImageResource(darkMode ? R.drawable.no_video_dark : R.drawable.no_video);
    }

    public void setupLayout(final VideoAdEntry entry) {
        // The CENTER_IN_PARENT rule only takes effect when the parent is a RelativeLayout; the
        // view fills the parent in both directions.
        ViewGroup.LayoutParams l = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((RelativeLayout.LayoutParams)l).addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(l);
        // FIT_XY stretches the bitmap to the view bounds without keeping its aspect ratio.
        setScaleType(ImageView.ScaleType.FIT_XY);
        setBackgroundColor(Color.BLACK);
        setVisibility(View.VISIBLE);

        setupThumbnailImage(entry);
    }

    /** テーマが変更された時に呼び出される */
    public void refreshTheme() {
        darkMode = (context.getResources().getConfiguration().uiMode&Configuration.UI_MODE_NIGHT_MASK)==Configuration.UI_MODE_NIGHT_YES;
        // Only the placeholder depends on the theme, so a completed thumbnail is left alone. Every
        // other status, including waiting, redraws the placeholder.
        if (status != STATUS_COMPLETED)
            showNoVideoImage();
    }

    /**
     * 通常のステータス
     */
    private static final int STATUS_WAITING = 0;
    private static final int STATUS_COMPLETED = 1;
    /**
     * エラーステータス
     */
    private static final int STATUS_ERROR_DESCRIPTION_IS_NULL = 2;
    private static final int STATUS_ERROR_BITMAP_LOAD_FAILED = 3;
    private static final int STATUS_ERROR_NO_THUMBNAIL = 4;
    private static final int STATUS_ERROR_NET_WORK_DISCONNECTED = 5;
    /**
     * サムネイルの読み込みステータスを保持するフィールドの為Private
     */
    private int status = STATUS_WAITING;

    /**
     * 通常のステータスを取得する
     */
    public int getStatus() {
        return status;
    }

    /**
     * サムネイル画像を読み込み中かどうか
     */
    private boolean loading = false;

    public void setCallback(ThumbnailCallback callback) {
        this.callback = callback;
    }

    public void setupThumbnailImage(final VideoAdEntry entry) {
        // Reset first so that each early return below leaves its own status. The callback fires on
        // every return path except when a download is already running.
        status = STATUS_WAITING;

        if (entry == null) {
            showNoVideoImage();
            status = STATUS_ERROR_NO_THUMBNAIL;

            if (callback != null)
                callback.onThumbnailUpdated();
            return;
        }

        // A bitmap cached on the entry, for example by an earlier download, is reused without any
        // network access.
        if (entry.getThumbnail() != null) {
            setImageBitmap(entry.getThumbnail());
            status = STATUS_COMPLETED;

            if (callback != null) {
                callback.onThumbnailUpdated();
            }
            return;
        }

        // This string is what the download below opens as a URL.
        final String description = entry.getDescription();
        if (TextUtils.isEmpty(description)) {
            showNoVideoImage();
            status = STATUS_ERROR_DESCRIPTION_IS_NULL;

            if (callback != null)
                callback.onThumbnailUpdated();
            return;
        }

        if (!NetworkUtils.isConnected(context)) {
            showNoVideoImage();
            status = STATUS_ERROR_NET_WORK_DISCONNECTED;

            if (callback != null)
                callback.onThumbnailUpdated();
            return;
        }

        // A download already in flight suppresses a second one. The status stays WAITING and no
        // callback fires until that download finishes.
        if (loading) return;

        // Set on the calling thread and cleared only in the main-thread runnable below.
        loading = true;
        ThreadUtils.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                Bitmap thumbnail = null;
                try {
                    in = new URL(description).openStream();
                    // decodeStream yields null for data it cannot decode, and the IOException path
                    // also leaves thumbnail null, so both cases end as BITMAP_LOAD_FAILED.
                    thumbnail = BitmapFactory.decodeStream(in);
                } catch (IOException ex) {
                    ex.printStackTrace();
                } finally {
                    try {
                        // Closing runs even when opening or decoding failed; a failed close is
                        // only printed.
                        if (in != null) in.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

                final Bitmap result = thumbnail;
                // The view, status and loading flag are all updated on the main thread.
                ThreadUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            showNoVideoImage();
                            status = STATUS_ERROR_BITMAP_LOAD_FAILED;
                        } else {
                            setImageBitmap(result);
                            // Caching on the entry lets a later setupThumbnailImage call with the
                            // same entry return early at the cached-bitmap check.
                            entry.setThumbnail(result);
                            status = STATUS_COMPLETED;
                        }

                        loading = false;
                        if (callback != null) {
                            callback.onThumbnailUpdated();
                        }
                    }
                });
            }
        });
    }
}
