/*
 * Plays a VAST ad inside a PlayerView and reports user actions on it. bind must run first: it
 * stores the supplied views, builds the AdPlayerController, feeds it touch state from whichever
 * player is an ImaAdPlayer, and attaches to the parent. setAd then swaps the ad, resets the
 * once-per-ad tracking flags and recomputes which controls show. Click-through and icon taps are
 * republished on read-only streams, while click, fullscreen and exit-fullscreen tracking lists go
 * to the Tracker at most once per ad.
 */
package jp.co.weltalin.gyao.foundation.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.gyao.foundation.tracking.Tracker;
import jp.co.weltalin.gyao.foundation.tracking.TrackerProvider;
import jp.co.weltalin.gyao.foundation.value.Vast;

public class AdPlayerView extends AdBasePlayerView {
    private final Tracker tracker;

    protected ProgressBar progressBar;
    protected TextView timeText;

    protected TextView titleText;
    protected TextView descriptionText;
    protected TextView sponsorText;

    public TextView clickThroughText;
    public ImageView iconView;
    private Vast.Ad ad;
    private boolean hideControls;

    /**
     * Exposed only through hide(), so subscribers can listen but cannot push values.
     */
    private PublishSubject<String> clickThroughSubject = PublishSubject.create();
    private PublishSubject<String> iconClickSubject = PublishSubject.create();

    /**
     * Once-per-ad guards for the three tracking lists; setAd clears all three so a new ad is
     * tracked afresh.
     */
    private boolean clickTracked;
    private boolean fullscreenTracked;
    private boolean exitFullscreenTracked;
    private final CompositeDisposable disposables2 = new CompositeDisposable();

    public ToggleButton fullscreenToggle;

    public AdPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tracker = TrackerProvider.get(context);
    }

    @Override
    public void release() {
        disposables2.d();
        super.release();
    }

    /**
     * True between attach and detach; while false, setFullscreen still updates the toggle but
     * sends no tracking.
     */
    private boolean attached;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;

        // Both handlers are wired on every attach, and both ignore the emitted value itself.
        disposables2.add(c.c.a.a.b_2.a(clickThroughText).subscribe(this::onClickThroughClicked));
        disposables2.add(c.c.a.a.b_2.a(iconView).subscribe(this::onIconClicked));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;

        disposables2.d();
    }

    public AdPlayerController controller;

    protected AdPlayerController createController() {
        // AdTextViews is built only when at least one of the three optional text views was bound,
        // otherwise the controller gets null; bind assigns these fields before calling here, so
        // that order matters.
        final AdTextViews adTextViews = (titleText == null && descriptionText == null && sponsorText == null) ?
                null :
                new AdTextViews(titleText, descriptionText, sponsorText);
        return new AdPlayerController(adTextViews);
    }

    public Observable<String> clickThroughEvents() {
        return clickThroughSubject.hide();
    }

    public Observable<String> iconClickEvents() {
        return iconClickSubject.hide();
    }

    public void bind(
            ViewGroup parent,
            View playButton,
            ToggleButton muteButton,
            ToggleButton fullscreenButton,
            ViewStub loadingStub,
            ProgressBar progressBar,
            TextView timeText,
            TextView clickThroughText,
            ImageView iconView,
            @Nullable TextView titleText,
            @Nullable TextView descriptionText,
            @Nullable TextView sponsorText) {

        this.fullscreenToggle = fullscreenButton;
        this.clickThroughText = clickThroughText;
        this.iconView = iconView;

        this.progressBar = progressBar;
        this.timeText = timeText;

        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.sponsorText = sponsorText;

        controller = createController();

        final List<Observable<Boolean>> touchedList = new ArrayList<>();
        // switchMap follows the touch stream of the current ImaAdPlayer and drops the previous
        // one's when the player changes; other player types contribute nothing.
        touchedList.add(playerSubject.filter(player -> player instanceof ImaAdPlayer).switchMap(it -> ((ImaAdPlayer) it).getTouched()));
        controller.bindControls(this, playButton, muteButton, loadingStub, progressBar, timeText, touchedList);

        super.attach(parent, controller);

        // Runs after the views are stored, because updateVisibility dereferences every one of
        // them.
        updateVisibility();
    }

    @Override
    public void setAd(@Nullable Vast.Ad ad, boolean hideControls) {

        // A null ad hides the click-through text and icon and stops setFullscreen from sending any
        // tracking.
        this.ad = ad;
        this.hideControls = hideControls;

        clickTracked = false;
        fullscreenTracked = false;
        exitFullscreenTracked = false;

        updateVisibility();
    }

    /**
     * The toggle is always synced, but tracking needs an attached view and an ad; each direction
     * is sent once per ad, so true, false, true sends the fullscreen list once, the exit list
     * once, and nothing on the third call.
     */
    public void setFullscreen(boolean fullscreen) {
        fullscreenToggle.setChecked(fullscreen);

        if (!attached) return;
        if (ad == null) return;

        if (fullscreen) {
            if (fullscreenTracked) return;
            tracker.send(ad.getFullscreenTrackingList());

            fullscreenTracked = true;
        } else {
            if (exitFullscreenTracked) return;
            tracker.send(ad.getExitFullscreenTrackingList());

            exitFullscreenTracked = true;
        }
    }

    /**
     * Hidden controls override everything; otherwise the click-through text shows only for an ad
     * with a non-empty click-through, and the icon only when the ad has at least one icon.
     */
    protected void updateVisibility() {
        if (hideControls) {
            fullscreenToggle.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            timeText.setVisibility(GONE);
            clickThroughText.setVisibility(GONE);
            iconView.setVisibility(GONE);
        } else {
            fullscreenToggle.setVisibility(VISIBLE);
            progressBar.setVisibility(VISIBLE);
            timeText.setVisibility(VISIBLE);
            clickThroughText.setVisibility(ad != null && !ad.getClickThrough().isEmpty() ? VISIBLE : GONE);
            iconView.setVisibility(ad != null && !ad.getIconList().isEmpty() ? VISIBLE : GONE);
        }
    }

    /**
     * Every click republishes the click-through, but the click tracking list is sent only on the
     * first click after setAd.
     */
    private void onClickThroughClicked(Object o) throws Exception {
        clickThroughSubject.onNext(ad.getClickThrough());

        if (clickTracked) return;
        tracker.send(ad.getClickTrackingList());

        clickTracked = true;
    }

    private void onIconClicked(Object o) throws Exception {
        // Only the first icon's click-through is published; the icon is shown only when the list
        // is non-empty.
        iconClickSubject.onNext(ad.getIconList().get(0).getClickThrough());
    }
}
