/*
 * Inflates the player error layout into the given player container and switches between its inline
 * error text, fullscreen error text and fullscreen back button. Each show or hide method sets all
 * three visibilities and rescales the title. The large title size is used whenever an error is
 * shown, and the small size when errors are hidden. showDefaultError, showPlayerError and
 * showPlayerErrorText produce the same state, as do hideErrors and resetErrors.
 */
package player.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.weltalin.android.ymlv.R;

public class PlayerErrorView {

    @NonNull
    private View fullscreenErrorText;
    @NonNull
    private TextView titleView;
    @NonNull
    private View playerErrorText;
    @NonNull
    public View fullscreenBackButton;

    public PlayerErrorView(@NonNull Context context, @NonNull ViewGroup youtubePlayerView) {
        // Inflating with the container as root attaches the layout to it, so the lookups below
        // search the container for the new views.
        View.inflate(context, R.layout.ymlv_player_error_view, youtubePlayerView);

        titleView = (TextView) youtubePlayerView.findViewById(R.id.ymlv_error_title);
        playerErrorText = youtubePlayerView.findViewById(R.id.ymlv_player_error_text);
        fullscreenErrorText = youtubePlayerView.findViewById(R.id.ymlv_fullscreen_error_text);
        fullscreenBackButton = youtubePlayerView.findViewById(R.id.ymlv_fullscreen_back_button);
    }

    public void showPlayerError(@NonNull Context context) {

        fullscreenErrorText.setVisibility(View.GONE);

        playerErrorText.setVisibility(View.VISIBLE);
        fullscreenBackButton.setVisibility(View.GONE);
        // getDimension returns pixels, so the size is applied as COMPLEX_UNIT_PX to avoid scaling
        // it a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.ymlv_player_error_title_large_font_size));
    }

    public void showFullscreenError(@NonNull Context context) {
        fullscreenErrorText.setVisibility(View.VISIBLE);
        playerErrorText.setVisibility(View.GONE);
        // Fullscreen mode is the only state that shows the back button, together with the
        // fullscreen text.
        fullscreenBackButton.setVisibility(View.VISIBLE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.ymlv_player_error_title_large_font_size));
    }


    public void showDefaultError(@NonNull Context context) {
        showPlayerErrorText(context);
    }

    public void hideErrors(@NonNull Context context) {

        fullscreenErrorText.setVisibility(View.GONE);

        playerErrorText.setVisibility(View.GONE);
        fullscreenBackButton.setVisibility(View.GONE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.ymlv_player_error_title_small_font_size));
    }

    public void resetErrors(@NonNull Context context) {
        hideErrors(context);
    }

    public void showPlayerErrorText(@NonNull Context context) {

        fullscreenErrorText.setVisibility(View.GONE);

        playerErrorText.setVisibility(View.VISIBLE);
        fullscreenBackButton.setVisibility(View.GONE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.ymlv_player_error_title_large_font_size));
    }

    public void setBackClickListener(@Nullable View.OnClickListener listener) {
        // A null listener removes any earlier one from the back button.
        fullscreenBackButton.setOnClickListener(listener);
    }
}
