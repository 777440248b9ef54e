/*
 * Plays an ad through the IMA SDK and exposes it as a Player. prepare sends the ad tag URL to the
 * AdsLoader; when the loader returns an AdsManager, listeners are attached, the manager is
 * initialised and stored, and its LOADED event marks the player prepared, starts playback if start
 * came early, and publishes the duration. Later SDK events are mapped onto the status subject,
 * errors from loader or manager go out as AdErrorException together with an ERROR status, and
 * touches on the container become a pressed/not-pressed stream. getState and getMedia read
 * snapshots from the subjects and the current manager.
 */
package jp.co.weltalin.gyao.foundation.player;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.BaseManager;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.List;

import jp.co.weltalin.gyao.foundation.player.model.ImaAd;
import jp.co.weltalin.gyao.foundation.value.Image;
import jp.co.weltalin.gyao.foundation.value.Media;

/**
 * IMAを用いて動画広告を再生するPlayer。
 *
 */
public final class ImaAdPlayer implements Player {
    private final ImaSdkFactory sdk;
    private final AdsLoader adsLoader;
    private final ImaAd imaAd;

    /**
     * Wraps the SDK's ad error so it can travel on the Player error stream.
     */
    public static final class AdErrorException extends Player.PlayerException {
        public AdErrorException(Throwable throwable) {
            super(throwable);
        }
    }

    public ImaAdPlayer(Context context, ImaAd imaAd) {
        this.imaAd = imaAd;
        this.sdk = ImaSdkFactory.getInstance();

        // This display container gets the touch-reporting layout built below as its ad container.
        final AdDisplayContainer adDisplayContainer = sdk.createAdDisplayContainer();

        final PublishSubject<Boolean> touches = PublishSubject.create();
        this.touchSubject = touches;

        // distinctUntilChanged collapses runs, so DOWN, MOVE, MOVE, UP emits only true and then
        // false.
        this.touched = touchSubject
                .distinctUntilChanged()
                .hide();
        this.container = new RelativeLayout(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // DOWN and MOVE count as touching, while UP, CANCEL and other actions report
                // false; the event still goes to super, so interception behaves as in a plain
                // RelativeLayout.
                touches.onNext(ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE);
                return super.onInterceptTouchEvent(ev);
            }
        };

        // Starts false so that a start() before loading is deferred instead of acting on a missing
        // manager.
        this.preparedSubject = BehaviorSubject.createDefault(false);
        this.prepared = preparedSubject
                .distinctUntilChanged()
                .hide();

        // Status begins as BUFFERING and duration as 0 until the SDK reports otherwise.
        this.statusSubject = BehaviorSubject.createDefault(Status.BUFFERING);
        this.durationSubject = BehaviorSubject.createDefault(0);

        this.durationMillis = durationSubject
                .hide();

        adEventListener = new AdEvent.AdEventListener() {
            @Override
            public void onAdEvent(AdEvent adEvent) {
                AdEvent.AdEventType type = adEvent.getType();
                // Null types and any type not listed below are ignored.
                if (type == null) return;

                switch (type) {
                    case LOADED:
                        preparedSubject.onNext(true);
                        // Honours a start() that arrived before the ad was loaded.
                        if (startPending) {
                            final AdsManager m = streamManager;
                            if (m != null) {
                                m.start();
                            }
                        }
                        final BaseManager ads = streamManager;
                        if (ads != null) {
                            final com.google.ads.interactivemedia.v3.api.d_2 progress = ads.t();
                            if (progress != null) {
                                // The cast binds before the multiplication, so the duration is
                                // truncated to a whole number first: 15.7 becomes 15, then 15000.
                                durationSubject.onNext((int) progress.getDuration() * 1000);
                            }
                        }
                        return;
                    case AD_BUFFERING:
                        statusSubject.onNext(Status.BUFFERING);
                        return;
                    case RESUMED:
                    case STARTED:
                        statusSubject.onNext(Status.PLAYING);
                        return;
                    case PAUSED:
                        statusSubject.onNext(Status.PAUSED);
                        return;
                    // The SDK asking to resume content ends this ad, which is reported as
                    // COMPLETED.
                    case CONTENT_RESUME_REQUESTED:
                        statusSubject.onNext(Status.COMPLETED);
                        return;
                    case ALL_ADS_COMPLETED:
                        // After the last ad the manager is destroyed and prepared falls back to
                        // false.
                        release();
                        return;
                }


            }
        };

        // Must follow the container's creation above, since getContainer returns that field.
        adDisplayContainer.setAdContainer(getContainer());

        final ImaSdkSettings settings = sdk.createImaSdkSettings();
        settings.setLanguage("ja");

        adsLoader = sdk.createAdsLoader(context, settings, adDisplayContainer);
        adsLoader.addAdsLoadedListener(new AdsLoader.AdsLoadedListener() {
            @Override
            public void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
                final AdsManager manager = event.getAdsManager();

                // Listeners go on before init; streamManager is set only after init returns, so
                // until then pause and start find no manager.
                manager.addAdEventListener(adEventListener);
                manager.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
                    @Override
                    public void onAdError(AdErrorEvent adErrorEvent) {
                        // A manager error sets ERROR first and then emits the exception, whereas
                        // the loader's listener below emits in the opposite order.
                        statusSubject.onNext(Status.ERROR);
                        errorSubject.onNext(new AdErrorException(adErrorEvent.getError()));
                    }
                });

                manager.init();

                streamManager = manager;
            }
        });
        adsLoader.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
            @Override
            public void onAdError(AdErrorEvent adErrorEvent) {
                errorSubject.onNext(new AdErrorException(adErrorEvent.getError()));
                statusSubject.onNext(Status.ERROR);
            }
        });

        // Assigned last; the listeners above read this field only when they fire, not when they
        // are registered.
        errorSubject = PublishSubject.create();
    }

    @Override
    public Observable<Player.PlayerException> getErrors() {
        return errorSubject.hide();
    }

    private AdsManager streamManager;
    private AdEvent.AdEventListener adEventListener;
    private PublishSubject<Player.PlayerException> errorSubject;
    private boolean startPending = false;
    private boolean pausedByUser = false;

    private final PublishSubject<Boolean> touchSubject;
    private final Observable<Boolean> touched;
    private final BehaviorSubject<Boolean> preparedSubject;
    private final Observable<Boolean> prepared;
    private final BehaviorSubject<Status> statusSubject;
    private final BehaviorSubject<Integer> durationSubject;
    private final Observable<Integer> durationMillis;
    private final ViewGroup container;

    /**
     * AdPlayerView reads this to feed touch state to its controller.
     */
    public final Observable<Boolean> getTouched() {
        return touched;
    }

    /**
     * mute and unmute have no effect on this player.
     */
    @Override
    public void mute() {
    }

    @Override
    public void unmute() {
    }

    @Override
    public void suspend() {
        // Goes through pause, so pausedByUser is set and a later start resumes.
        pause();
    }

    @Override
    public PlaybackInfo getState() {
        boolean isPrepared = preparedSubject.getValue();
        Status status = statusSubject.getValue();

        final BaseManager ads = streamManager;
        // Position stays 0 until a manager exists and reports progress, and it is truncated and
        // scaled by 1000 in the same way as the duration.
        int position = 0;
        if (ads != null) {
            com.google.ads.interactivemedia.v3.api.d_2 progress = ads.t();

            if (progress != null) {
                position = (int) progress.a() * 1000;
            }
        }

        Integer durationValue = durationSubject.getValue();
        int duration = durationValue != null ? durationValue : 0;
        return new PlaybackInfo(isPrepared, status, position, duration, Player.Extras.Companion.empty(), Player.PlayerType.AD, false);
    }

    @Override
    public Observable<Boolean> isPrepared() {
        return prepared;
    }

    @Override
    public Observable<Player.Status> getStatus() {
        // Each call builds a new deduplicated view; the BehaviorSubject replays the latest status
        // to every new subscriber.
        return statusSubject.distinctUntilChanged().hide();
    }

    @Override
    public Media getMedia() {
        final BaseManager ads = streamManager;
        final Ad ad;
        ad = ads != null ? ads.getCurrentAd() : null;

        // With no manager or no current ad, id and title fall back to empty strings, as do null
        // values from the ad.
        String adId = ad != null ? ad.a() : "";
        String title = ad != null ? ad.getTitle() : "";
        List<Image> images = Collections.emptyList();

        return new Media(adId != null ? adId : "", "", title != null ? title : "", images, true);
    }

    @Override
    public Observable<Integer> getDurationMillis() {
        return durationMillis;
    }

    @Override
    public void pause() {
        final AdsManager m = streamManager;
        if (m != null) {
            m.pause();
        }
        // Set even when no manager exists yet, so the next start takes the resume path instead of
        // starting.
        pausedByUser = true;
    }

    @Override
    public void prepare() {
        final AdsRequest request = sdk.createAdsRequest();
        // Only requests the ads; the player becomes prepared when the loaded manager fires LOADED.
        request.setAdTagUrl(imaAd.getImaVastUrl());
        adsLoader.requestAds(request);
    }

    @Override
    public void release() {
        // Marks the player unprepared and drops the manager, so later pause and start calls find
        // no manager to act on and getState reports position 0.
        preparedSubject.onNext(false);
        final BaseManager ads = streamManager;
        if (ads != null) {
            ads.destroy();
        }
        streamManager = null;
    }

    /**
     * Seeking is not supported; the position is ignored.
     */
    @Override
    public void seekTo(int position) {
    }

    @Override
    public void start() {
        // Three cases: after a pause, resume and clear the flag; before loading, defer the start
        // to the LOADED handler; otherwise start the manager now.
        if (pausedByUser) {
            final AdsManager m = streamManager;
            if (m != null) {
                m.resume();
            }
            pausedByUser = false;
        } else if (Boolean.FALSE.equals(preparedSubject.getValue())) {
            startPending = true;
        } else {
            final AdsManager m = streamManager;
            if (m != null) {
                m.start();
            }

        }
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }
}
