/*
 * Collects playback parameters through chained setters and turns them into a Media in one of three
 * ways. buildForGyao and buildForGyaoPlayerProvider first resolve an AdSet through getAdSet,
 * either built straight from the in-stream ad or requested over VMAP with the device's advertising
 * info. They then fetch a BrightcoveVideo by delivery id and map it, together with that AdSet,
 * into Media. buildForYvp builds synchronously from a YvpVideo and picks its URL by connection
 * speed. The package-private context and connectivity fields have no setters here; MediaBuilder_
 * fills them, and every setter must run before the build method that reads its field.
 */
package jp.co.weltalin.gyao.foundation.value;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.UiThread;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import e.a.a.a.c_2;

import io.reactivex.BackpressureStrategy;
import io.reactivex.z;

import java.util.Collections;
import java.util.List;

import jp.co.weltalin.gyao.foundation.ad.AdSetFactory;
import jp.co.weltalin.gyao.foundation.ad.AdvertisingInfoLoader;
import jp.co.weltalin.gyao.foundation.ad.VmapClient;
import jp.co.weltalin.gyao.foundation.network.Connectivity;
import jp.co.weltalin.gyao.foundation.player.BrightcoveVideo;
import jp.co.weltalin.gyao.foundation.player.BrightcoveVideoFetcher;
import jp.co.weltalin.gyao.foundation.player.model.Content;

import rx.Observable;

public class MediaBuilder {
    Connectivity connectivity;
    private String id;
    private String title;
    private List<Image> imageList;
    private InStreamAd inStreamAd;
    private VrMeasurement vrMeasurement;
    private YvpVideo yvpVideo;
    private String adSpaceId;
    private String serviceId;
    private String deliveryId;
    private String brightcoveAppId;
    private String brightcovePolicyKey;
    String playbackGyaoBaseUrl;
    private jp.co.weltalin.gyao.foundation.player.model.Device device;
    private boolean externalPlaybackPermission;
    private String guid;
    /**
     * Stays at Integer.MAX_VALUE unless maxBitrate() is called; each of the three build paths
     * passes it into Media unchanged.
     */
    private int maxBitrate = Integer.MAX_VALUE;
    /**
     * Defaults to 30000 ms, i.e. 30 seconds, and like maxBitrate is passed into every Media built.
     */
    private int bufferingWatermarkMillis = 30000;
    private Video video;
    private Content playbackContent;
    private boolean skipPreRoll;
    private VmapClient vmapClient;
    Context context;

    /**
     * The URL, site id and force-playback flag come from the ad's VMAP, and the space id from the
     * ad itself. The advertising id and the limit-ad-tracking flag come from adInfo, so the
     * request carries the user's tracking choice.
     */
    private z requestVmap(InStreamAd inStreamAd, jp.co.weltalin.gyao.foundation.player.model.Device device,
            String cmnContentId, String measurementId, AdvertisingIdClient.Info adInfo) throws Exception {
        // Lazily takes the shared client from context, which MediaBuilder_ sets, unless one was
        // injected through vmapClient(); after the first call the same client is reused.
        if (vmapClient == null) {
            vmapClient = VmapClient.getInstance(context);
        }

        // getAdSet only calls this after hasVmap() returned true, so the ad is expected to carry a
        // VMAP here.
        Vmap vmap = inStreamAd.getVmap();
        return vmapClient.fetchAdSet(vmap.getUrl(), adInfo.getId(), device, vmap.getSiteId(),
                cmnContentId, measurementId, vmap.isForcePlayback(), inStreamAd.getSpaceId(),
                adInfo.isLimitAdTrackingEnabled());
    }

    // With a VMAP the ad set is requested using the advertising id; otherwise it is built from the ad directly.
    Observable<AdSet> getAdSet(String cmnContentId, InStreamAd inStreamAd, VrMeasurement vrMeasurement,
            jp.co.weltalin.gyao.foundation.player.model.Device device) {
        // Without a VMAP no network request is made: the ad set is built at once and emitted as a
        // single item.
        if (!inStreamAd.hasVmap()) {
            return Observable.just(AdSetFactory.create(inStreamAd));
        }

        // With no vrMeasurement the empty string is used, and that same value goes both to the
        // advertising info load and to the VMAP request.
        String measurementId = vrMeasurement != null ? vrMeasurement.getUuid() : "";
        // The advertising info loaded for measurementId is handed to requestVmap, so the VMAP
        // request starts only after that info arrives.
        return c_2.a(new AdvertisingInfoLoader(context).load(measurementId).g(adInfo -> requestVmap(inStreamAd, device, cmnContentId, measurementId, adInfo)).r(), BackpressureStrategy.LATEST);
    }

    /**
     * Identity, title and images come from the content's video rather than from the builder's id,
     * title and imageList. guid and externalPlaybackPermission come from the builder, adSpaceId is
     * always "" and skipPreRoll is always false. Media's constructor is positional, so argument
     * order must match it.
     */
    private Media createGyaoMedia(Content.Video video, AdSet adSet, BrightcoveVideo media) {
        return new Media(
                video.getId(),
                media.getUrl(),
                video.getTitle(),
                video.getImages(),
                null,
                externalPlaybackPermission,
                adSet,
                vrMeasurement,
                "",
                media,
                null,
                serviceId,
                false,
                guid,
                maxBitrate,
                bufferingWatermarkMillis,
                false);
    }

    /**
     * Fetches by the video's own delivery id, not the builder's deliveryId, and maps each fetched
     * BrightcoveVideo with the already resolved ad set.
     */
    private Observable buildVideoMedia(BrightcoveVideoFetcher brightcove, Content.Video video, AdSet adSet) {
        return c_2.c(brightcove.fetch(video.getDelivery().getId()))
                .toObservable()
                .map(media -> createGyaoMedia(video, adSet, media));
    }

    /**
     * Unlike createGyaoMedia, it uses the builder's id, title, imageList, adSpaceId and
     * skipPreRoll, while externalPlaybackPermission is fixed to false and guid to "".
     */
    private Media createBrightcoveMedia(AdSet adSet, BrightcoveVideo media) {
        return new Media(
                id,
                media.getUrl(),
                title,
                imageList,
                null,
                false,
                adSet,
                vrMeasurement,
                adSpaceId,
                media,
                null,
                serviceId,
                false,
                "",
                maxBitrate,
                bufferingWatermarkMillis,
                skipPreRoll);
    }

    /**
     * Uses the deliveryId field, which buildForGyaoPlayerProvider has already checked is
     * non-empty.
     */
    private Observable buildDeliveryMedia(BrightcoveVideoFetcher brightcove, AdSet adSet) {
        return c_2.c(brightcove.fetch(deliveryId))
                .toObservable()
                .map(media -> createBrightcoveMedia(adSet, media));
    }

    public MediaBuilder adSpaceId(final String adSpaceId) {
        this.adSpaceId = adSpaceId;
        return this;
    }

    public MediaBuilder brightcoveAppId(final String brightcoveAppId) {
        this.brightcoveAppId = brightcoveAppId;
        return this;
    }

    public MediaBuilder brightcovePolicyKey(final String brightcovePolicyKey) {
        this.brightcovePolicyKey = brightcovePolicyKey;
        return this;
    }

    public MediaBuilder bufferingWatermarkMillis(final int bufferingWatermarkMillis) {
        this.bufferingWatermarkMillis = bufferingWatermarkMillis;
        return this;
    }

    @UiThread
    public Observable<Media> buildForGyao() {
        // The app id and policy key are not checked on this path; buildForGyaoPlayerProvider is
        // the only build that rejects empty ones.
        final BrightcoveVideoFetcher brightcove = new BrightcoveVideoFetcher(brightcoveAppId, brightcovePolicyKey);

        // playbackContent must be set first; if it is null, this call throws NullPointerException.
        Content.Video video = playbackContent.getVideo();

        // flatMap makes the Brightcove fetch wait until an ad set is emitted, and the video id
        // serves as the content id for the VMAP request.
        return getAdSet(video.getId(), InStreamAd.from(playbackContent.getInStreamAd()), vrMeasurement, device)
                .flatMap(adSet -> buildVideoMedia(brightcove, video, adSet));
    }

    public Observable<Media> buildForGyaoPlayerProvider() {
        // TextUtils.isEmpty is true for both null and "", so all five values must be non-empty.
        // The check runs eagerly, throwing before any Observable is created.
        if (TextUtils.isEmpty(id)
                || TextUtils.isEmpty(serviceId)
                || TextUtils.isEmpty(deliveryId)
                || TextUtils.isEmpty(brightcoveAppId)
                || TextUtils.isEmpty(brightcovePolicyKey)) {
            throw new IllegalArgumentException("required parameters are missing.");
        }

        final BrightcoveVideoFetcher brightcove = new BrightcoveVideoFetcher(brightcoveAppId, brightcovePolicyKey);

        // Here the builder's id plays the content-id role that video.getId() plays in
        // buildForGyao.
        return getAdSet(id, inStreamAd, vrMeasurement, device)
                .flatMap(adSet -> buildDeliveryMedia(brightcove, adSet));
    }

    /**
     * Builds synchronously with no VMAP request: the ad set comes only from the YvpVideo's own
     * in-stream ad.
     */
    public Media buildForYvp() {
        if (yvpVideo == null) {
            throw new IllegalStateException("Set the YvpVideo before calling this method, buildForYvp().");
        }
        final String url;

        // A high-speed connection gets the maximum-rate URL; any other connection gets the
        // minimum-rate one.
        if (connectivity.isHighSpeed()) {
            url = yvpVideo.maxRateVideoUrl();
        } else {
            url = yvpVideo.minRateVideoUrl();
        }

        // The single image is wrapped in a one-element list. vrMeasurement is null and serviceId
        // is "", whatever the setters held.
        return new Media(
                yvpVideo.getId(),
                url,
                yvpVideo.getTitle(),
                Collections.singletonList(yvpVideo.getImage()),
                null,
                false,
                AdSetFactory.create(yvpVideo.getInStreamAd()),
                null,
                adSpaceId,
                null,
                null,
                "",
                false,
                "",
                maxBitrate,
                bufferingWatermarkMillis,
                false);
    }

    public MediaBuilder deliveryId(final String deliveryId) {
        this.deliveryId = deliveryId;
        return this;
    }

    public MediaBuilder device(final jp.co.weltalin.gyao.foundation.player.model.Device device) {
        this.device = device;
        return this;
    }

    public MediaBuilder externalPlaybackPermission(final boolean externalPlaybackPermission) {
        this.externalPlaybackPermission = externalPlaybackPermission;
        return this;
    }

    public MediaBuilder guid(final String guid) {
        this.guid = guid;
        return this;
    }

    public MediaBuilder id(final String id) {
        this.id = id;
        return this;
    }

    public MediaBuilder imageList(final List<Image> imageList) {
        this.imageList = imageList;
        return this;
    }

    public MediaBuilder inStreamAd(final InStreamAd inStreamAd) {
        this.inStreamAd = inStreamAd;
        return this;
    }

    public MediaBuilder maxBitrate(final int maxBitrate) {
        this.maxBitrate = maxBitrate;
        return this;
    }

    public MediaBuilder playbackContent(final Content playbackContent) {
        this.playbackContent = playbackContent;
        return this;
    }

    public MediaBuilder serviceId(final String serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    public MediaBuilder skipPreRoll(final boolean skipPreRoll) {
        this.skipPreRoll = skipPreRoll;
        return this;
    }

    public MediaBuilder title(final String title) {
        this.title = title;
        return this;
    }

    /**
     * Fills the video field, which no build method reads; buildForYvp reads the separate field set
     * by the YvpVideo overload.
     */
    public MediaBuilder video(final Video video) {
        this.video = video;
        return this;
    }

    /**
     * This overload is the one buildForYvp requires; without it that method throws
     * IllegalStateException.
     */
    public MediaBuilder video(final YvpVideo video) {
        this.yvpVideo = video;
        return this;
    }

    /**
     * An injected client stops requestVmap from fetching the shared instance.
     */
    public MediaBuilder vmapClient(final VmapClient vmapClient) {
        this.vmapClient = vmapClient;
        return this;
    }

    public MediaBuilder vrMeasurement(final VrMeasurement vrMeasurement) {
        this.vrMeasurement = vrMeasurement;
        return this;
    }
}
