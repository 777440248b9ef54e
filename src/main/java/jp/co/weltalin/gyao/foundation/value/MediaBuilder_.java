/*
 * Fills MediaBuilder's package-private context, connectivity and playbackGyaoBaseUrl from a
 * Context. The constructor is private, so getInstance_ is the only way in and returns a new
 * builder on each call.
 */
package jp.co.weltalin.gyao.foundation.value;

import android.content.Context;
import android.content.res.Resources;

import jp.co.weltalin.gyao.foundation.R;
import jp.co.weltalin.gyao.foundation.network.Connectivity_;

public final class MediaBuilder_ extends MediaBuilder {
    private Context context_;

    private MediaBuilder_(Context context) {
        context_ = context;
        init_();
    }

    public static MediaBuilder_ getInstance_(Context context) {
        return new MediaBuilder_(context);
    }
    private void init_() {
        Resources resources_ = context_.getResources();
        playbackGyaoBaseUrl = resources_.getString(R.string.playback_gyao_base_url);
        connectivity = Connectivity_.getInstance_(context_);
        context = context_;
    }

    /**
     * Swaps the Context and re-runs init_, so all three fields are re-read from the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
