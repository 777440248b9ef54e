/*
 * Predicate on ExoPlayer DrmInitData; matches returns true when the given data meets the
 * implementation's condition.
 */
package app.drm;

import android.annotation.TargetApi;

import com.google.android.exoplayer2.drm.DrmInitData;

/**
 * {@link DrmInitData} が条件に合うかを判定する。
 */
@TargetApi(16)
public interface DrmInitDataMatcher<T> {

    boolean matches(DrmInitData drmInitData);
}
