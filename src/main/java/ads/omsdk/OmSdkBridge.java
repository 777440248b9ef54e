/*
 * Reports ad viewability and video playback to the OM SDK through static methods that log failures
 * and return false or null instead of throwing. registerView builds a configuration and a WebView
 * or native context, creates an AdSession, registers the view and friendly obstructions, and
 * startAdSession then creates AdEvents, plus MediaEvents for video, and starts the session. The
 * caller keeps the returned AdSessionHolder and passes it to every later call, ending with
 * finishSession, which clears it. Every public method except activate first checks that the SDK is
 * active, and all public methods synchronize on the class, so calls run one at a time.
 */
package ads.omsdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.yahoocorpjp.Omid;
import com.iab.omid.library.yahoocorpjp.ScriptInjector;
import com.iab.omid.library.yahoocorpjp.adsession.AdEvents;
import com.iab.omid.library.yahoocorpjp.adsession.AdSession;
import com.iab.omid.library.yahoocorpjp.adsession.AdSessionConfiguration;
import com.iab.omid.library.yahoocorpjp.adsession.AdSessionContext;
import com.iab.omid.library.yahoocorpjp.adsession.CreativeType;
import com.iab.omid.library.yahoocorpjp.adsession.ErrorType;
import com.iab.omid.library.yahoocorpjp.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.yahoocorpjp.adsession.ImpressionType;
import com.iab.omid.library.yahoocorpjp.adsession.Owner;
import com.iab.omid.library.yahoocorpjp.adsession.Partner;
import com.iab.omid.library.yahoocorpjp.adsession.VerificationScriptResource;
import com.iab.omid.library.yahoocorpjp.adsession.media.InteractionType;
import com.iab.omid.library.yahoocorpjp.adsession.media.MediaEvents;
import com.iab.omid.library.yahoocorpjp.adsession.media.PlayerState;
import com.iab.omid.library.yahoocorpjp.adsession.media.Position;
import com.iab.omid.library.yahoocorpjp.adsession.media.VastProperties;

import ads.log.AdLog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no fields: all per-ad state lives in the AdSessionHolder, whose getAdEvents returns the
 * AdSession, getSessionContext the AdEvents and getMediaEvents the MediaEvents.
 */
public final class OmSdkBridge {

    // 　映像再生で一時停止された場合のメソッド
    public static synchronized boolean videoPause(AdSessionHolder adSessionHolder) {
        // Each video event method below follows the same steps. An inactive SDK or a holder
        // without MediaEvents returns false with a log entry. Otherwise the single MediaEvents
        // call runs, and an IllegalStateException, or an IllegalArgumentException where the call
        // takes arguments, becomes a logged false.
        boolean isReady = OmSdkBridge.isActivated();
        if (!isReady) {
            return false;
        }
        // checkMediaEvents fails for a null holder, for every non-video session, because
        // startAdSession creates MediaEvents only when isVideo is true, and for any holder after
        // finishSession has cleared it.
        isReady = checkMediaEvents(adSessionHolder);
        if (!isReady) {
            return false;
        }
        try {
            // The SDK's IllegalStateException is caught so a measurement failure never propagates
            // into the player code; the caller sees only false.
            adSessionHolder.getMediaEvents().pause();
            AdLog.logDebug("OM SDK videoPause success.");
        } catch (IllegalStateException e) {
            logError(e, "sending video pause event");
            return false;
        }
        return true;
    }

    // プレイヤーの状態が変更された場合のメソッド
    public static synchronized boolean videoPlayerStateChange(AdSessionHolder adSessionHolder, String playerState) {
        boolean isReady = OmSdkBridge.isActivated();
        if (!isReady) {
            return false;
        }
        isReady = checkMediaEvents(adSessionHolder);
        if (!isReady) {
            return false;
        }
        PlayerState convertPlayerState;
        try {
            // The string must match a PlayerState constant name exactly, case included. Any other
            // value, such as a lower-case spelling of a valid name, is logged and returns false
            // before an event is sent.
            convertPlayerState = PlayerState.valueOf(playerState);
        }catch (IllegalArgumentException e) {
            logError(e, "converting player state");
            return false;
        }
        try {
            adSessionHolder.getMediaEvents().playerStateChange(convertPlayerState);
            AdLog.logDebug("OM SDK videoPlayerStateChange success,PlayerState:[" + playerState + "].");
        } catch (IllegalArgumentException e) {
            logError(e, "sending video player state change event");
            return false;
        } catch (IllegalStateException e2) {
            logError(e2, "sending video player state change event");
            return false;
        }
        return true;
    }

    //再生停止中の映像で再び再生された場合のメソッド
    public static synchronized boolean videoResume(AdSessionHolder adSessionHolder) {
        boolean isReady = OmSdkBridge.isActivated();
        if (!isReady) {
            return false;
        }
        isReady = checkMediaEvents(adSessionHolder);
        if (!isReady) {
            return false;
        }
        try {
            adSessionHolder.getMediaEvents().resume();
            AdLog.logDebug("OM SDK videoResume success.");
        } catch (IllegalStateException e) {
            logError(e, "sending video resume event");
            return false;
        }
        return true;
    }

    //ユーザが映像を再生した場合または映像の自動再生が始まった場合のメソッド
    public static synchronized boolean videoStart(AdSessionHolder adSessionHolder, float videoDuration, float volume) {
        boolean isReady = OmSdkBridge.isActivated();
        if (!isReady) {
            return false;
        }
        isReady = checkMediaEvents(adSessionHolder);
        if (!isReady) {
            return false;
        }
        try {
            // Duration and volume are passed through unchanged; values the SDK refuses surface as
            // IllegalArgumentException and become false.
            adSessionHolder.getMediaEvents().start(videoDuration, volume);
            AdLog.logDebug("OM SDK videoStart success.");
        } catch (IllegalArgumentException e) {
            logError(e, "sending video start event");
            return false;
        }catch(IllegalStateException e){
            logError(e, "sending video start event");
            return false;
        }
        return true;
    }

    //映像の75％が再生された場合に使用するメソッド
    public static synchronized boolean videoThirdQuartile(AdSessionHolder adSessionHolder) {
        boolean isReady = OmSdkBridge.isActivated();
        if (!isReady) {
            return false;
        }
        isReady = checkMediaEvents(adSessionHolder);
        if (!isReady) {
            return false;
        }
        try {
            adSessionHolder.getMediaEvents().thirdQuartile();
            AdLog.logDebug("OM SDK videoThirdQuartile success.");
        } catch (IllegalStateException e) {
            logError(e, "sending video third quartile event");
            return false;
        }
        return true;
    }

    // 映像再生中の音量が変更された場合のメソッド
    public static synchronized boolean videoVolumeChange(AdSessionHolder adSessionHolder, float videoVolume) {
        boolean isReady = OmSdkBridge.isActivated();
        if (!isReady) {
            return false;
        }
        isReady = checkMediaEvents(adSessionHolder);
        if (!isReady) {
            return false;
        }
        try {
            // A volume the SDK rejects raises IllegalArgumentException and returns false; the
            // event is not retried.
            adSessionHolder.getMediaEvents().volumeChange(videoVolume);
            AdLog.logDebug("OM SDK videoVolumeChange success,videoVolume:[" + videoVolume + "].");
        } catch (IllegalArgumentException e) {
            logError(e, "sending video volume change event");
            return false;
        } catch (IllegalStateException e2) {
            logError(e2, "sending video volume change event");
            return false;
        }
        return true;
    }

    // videoCompleteイベントのメソッド
    public static synchronized boolean videoComplete(AdSessionHolder adSessionHolder) {
        boolean isReady = OmSdkBridge.isActivated();
        if (!isReady) {
            return false;
        }
        isReady = checkMediaEvents(adSessionHolder);
        if (!isReady) {
            return false;
        }
        try {
            adSessionHolder.getMediaEvents().complete();
            AdLog.logDebug("OM SDK videoComplete success.");
        } catch (IllegalStateException e) {
            logError(e, "sending video complete event");
            return false;
        }
        return true;
    }

    //videoBufferStartイベントのメソッド
    public static synchronized boolean videoBufferStart(AdSessionHolder adSessionHolder) {
        boolean isReady = OmSdkBridge.isActivated();
        if (!isReady) {
            return false;
        }
        isReady = checkMediaEvents(adSessionHolder);
        if (!isReady) {
            return false;
        }
        try {
            adSessionHolder.getMediaEvents().bufferStart();
            AdLog.logDebug("OM SDK videoBufferStart success.");
        } catch (IllegalStateException e) {
            logError(e, "sending video buffer start event");
            return false;
        }
        return true;
    }

    //videoBufferFinishイベントのメソッド
    public static synchronized boolean videoBufferFinish(AdSessionHolder adSessionHolder) {
        boolean isReady = OmSdkBridge.isActivated();
        if (!isReady) {
            return false;
        }
        isReady = checkMediaEvents(adSessionHolder);
        if (!isReady) {
            return false;
        }
        try {
            adSessionHolder.getMediaEvents().bufferFinish();
            AdLog.logDebug("OM SDK videoBufferFinish success.");
        } catch (IllegalStateException e) {
            logError(e, "sending video buffer finish event");
            return false;
        }
        return true;
    }

    //videoMidPointイベントのメソッド
    public static synchronized boolean videoMidPoint(AdSessionHolder adSessionHolder) {
        boolean isReady = OmSdkBridge.isActivated();
        if (!isReady) {
            return false;
        }
        isReady = checkMediaEvents(adSessionHolder);
        if (!isReady) {
            return false;
        }
        try {
            adSessionHolder.getMediaEvents().midpoint();
            AdLog.logDebug("OM SDK videoMidPoint success.");
        } catch (IllegalStateException e) {
            logError(e, "sending video midpoint event");
            return false;
        }
        return true;
    }

    //videoFirstQuartileイベントのメソッド
    public static synchronized boolean videoFirstQuartile(AdSessionHolder adSessionHolder) {
        boolean isReady = OmSdkBridge.isActivated();
        if (!isReady) {
            return false;
        }
        isReady = checkMediaEvents(adSessionHolder);
        if (!isReady) {
            return false;
        }
        try {
            adSessionHolder.getMediaEvents().firstQuartile();
            AdLog.logDebug("OM SDK firstQuartile success.");
        } catch (IllegalStateException e) {
            logError(e, "sending video first quartile event");
            return false;
        }
        return true;
    }

    //動画広告がユーザのクリックを受けたときに外部APIに報告するメソッド
    public static synchronized boolean videoInteractionClick(AdSessionHolder adSessionHolder) {
        boolean isReady = OmSdkBridge.isActivated();
        if (!isReady) {
            return false;
        }
        isReady = checkMediaEvents(adSessionHolder);
        if (!isReady) {
            return false;
        }
        // CLICK is the only InteractionType this class reports.
        InteractionType click = InteractionType.CLICK;
        try {
            adSessionHolder.getMediaEvents().adUserInteraction(click);
            AdLog.logDebug("OM SDK videoInteractionClick success,InteractionType:[" + click.toString() + "].");
        } catch (IllegalArgumentException e) {
            logError(e, "sending Interaction of video click");
            return false;
        } catch (IllegalStateException e2) {
            logError(e2, "sending Interaction of video click");
            return false;
        }
        return true;
    }

    //ビデオの読み込み時に使用するメソッド
    public static synchronized boolean videoLoaded(AdSessionHolder adSessionHolder, boolean isAutoPlay, String position) {
        // Unlike the other video methods, this one needs the holder's AdEvents rather than
        // MediaEvents, because loaded is an AdEvents call. It still describes the ad as video
        // through VastProperties.
        if (!OmSdkBridge.isActivated()) {
            return false;
        }

        if (adSessionHolder == null) {
            AdLog.logError("The supplied OM SDK session is null.");
            return false;
        } else {
            try {
                Position convertPosition;
                try {
                    // As with player states, position must be the exact name of a Position
                    // constant; anything else returns false without sending loaded.
                    convertPosition = Position.valueOf(position);
                } catch (IllegalArgumentException e) {
                    logError(e, "converting position");
                    return false;
                }
                // Skippability is fixed: the properties always state non-skippable media, so only
                // isAutoPlay and the position vary with the caller.
                VastProperties vastProperties = VastProperties.createVastPropertiesForNonSkippableMedia(isAutoPlay, convertPosition);
                AdEvents adEvents = adSessionHolder.getSessionContext();
                if (adEvents == null) {
                    AdLog.logError("The supplied OM SDK session's ad event is null.");
                    return false;
                } else {
                    // This sends loaded with VAST properties. A later sendImpression with
                    // skipLoadedEvent true avoids a second, plain loaded event for the same
                    // session.
                    adEvents.loaded(vastProperties);
                }
            } catch (IllegalStateException e2) {
                logError(e2, "sending video loaded event");
                return false;
            } catch (IllegalArgumentException e3) {
                logError(e3, "sending video loaded event");
                return false;
            }
            AdLog.logDebug("OM SDK videoLoaded success.");
            return true;
        }
    }


    /**
     * Returns null when the SDK is inactive, the view is null or the SDK rejects the combination;
     * registerView treats null as failure.
     */
    private static AdSessionConfiguration createAdSessionConfiguration(View view, boolean isJsLibrary, boolean isVideo) {
        boolean ret = OmSdkBridge.isActivated();
        if (!ret) {
            return null;
        }

        if (view == null) {
            AdLog.logError("CreateAdSessionConfiguration returned null due to null target view.");
            return null;
        }

        try {
            // creativeImpl is the impression owner, neverSkipVideo the media events owner and html
            // the creative type. For example, a native video view with isJsLibrary false yields
            // VIDEO, NATIVE and NATIVE. A WebView banner with isJsLibrary true yields
            // HTML_DISPLAY, JAVASCRIPT and NONE.
            Owner creativeImpl = isJsLibrary ? Owner.JAVASCRIPT : Owner.NATIVE;
            Owner neverSkipVideo = isVideo ? Owner.NATIVE : Owner.NONE;
            // The video flag wins over the view type, so a WebView with isVideo true is still
            // configured as VIDEO.
            CreativeType html = isVideo ? CreativeType.VIDEO : (view instanceof WebView) ? CreativeType.HTML_DISPLAY : CreativeType.NATIVE_DISPLAY;
            // Impressions are defined as BEGIN_TO_RENDER for every session built here.
            return AdSessionConfiguration.createAdSessionConfiguration(html, ImpressionType.BEGIN_TO_RENDER, creativeImpl, neverSkipVideo, false);
        }catch (IllegalArgumentException e) {
            logError(e, "creating ad session configuration");
            return null;
        }
    }

    /**
     * A native context needs at least one verification script. A null or empty list returns null,
     * which makes registerView fail for any non-WebView target without scripts.
     */
    private static AdSessionContext createNativeAdSessionContext(Partner partner, List<VerificationScript> verificationScriptList, String serviceName,String customReferenceData, String contentUrl) {
        boolean ret = OmSdkBridge.isActivated();
        if (!ret) {
            return null;
        }

        if (verificationScriptList == null || verificationScriptList.size() == 0) {
            AdLog.logError("CreateNativeAdSessionContext returned null due to null or empty VerificationScriptList.");
            return null;
        }
        try {
            // Entries that were skipped or lost to a conversion error are simply absent from this
            // list; an IllegalArgumentException from the SDK turns into null.
            List<VerificationScriptResource> createVerificationScriptResources = createVerificationScriptResources(verificationScriptList);
            AdLog.logDebug("OM SDK CreateNativeAdSessionContext complete.");
            return AdSessionContext.createNativeAdSessionContext(partner, contentUrl, createVerificationScriptResources, serviceName, customReferenceData);
        } catch (IllegalArgumentException e) {
            logError(e, "creating native ad session");
            return null;
        }
    }

    /**
     * Builds the resource list in input order, skipping null entries and entries with an empty
     * URL. A malformed URL or an SDK rejection ends the loop and returns only the resources built
     * before it, so every later script in the list is dropped too.
     */
    private static List<VerificationScriptResource> createVerificationScriptResources(List<VerificationScript> verificationScriptList) {
        List<VerificationScriptResource> resources = new ArrayList<>();
        boolean ret = OmSdkBridge.isActivated();
        if (!ret) {
            return null;
        }
        try {
            for (VerificationScript next : verificationScriptList) {
                if (next == null || TextUtils.isEmpty(next.getUrl())) {
                    AdLog.logError("CreateVerificationScriptResource skipped due to null VerificationScript.");
                } else {
                    URL url = new URL(next.getUrl());
                    String vendorKey = next.getVendorKey();
                    String verificationParameters = next.getVerificationParameters();
                    // With empty verificationParameters the resource is built from the URL alone,
                    // whatever the vendor key. Only when parameters are present are the vendor
                    // key, URL and parameters all passed.
                    VerificationScriptResource resource = TextUtils.isEmpty(verificationParameters) ?
                            TextUtils.isEmpty(vendorKey) ?
                                    VerificationScriptResource.createVerificationScriptResourceWithoutParameters(url):
                                    VerificationScriptResource.createVerificationScriptResourceWithoutParameters(url):
                            VerificationScriptResource.createVerificationScriptResourceWithParameters(vendorKey, url, verificationParameters);
                    resources.add(resource);
                }
            }
            return resources;
        } catch (MalformedURLException | IllegalArgumentException e) {
            logError(e, "creating verification script resource");
            return resources;
        }
    }

    /**
     * HTML sessions take the WebView itself and no verification script list; the SDK's
     * IllegalArgumentException becomes null.
     */
    private static AdSessionContext createWebViewAdSessionContext(Partner partner, WebView webView, String customReferenceData, String contentUrl) {
        boolean ret = OmSdkBridge.isActivated();
        if (!ret) {
            return null;
        }

        try {
            return AdSessionContext.createHtmlAdSessionContext(partner, webView, customReferenceData, contentUrl);
        } catch (IllegalArgumentException e) {
            logError(e, "creating web view ad session context");
            return null;
        }
    }

    /**
     * finish() is called only when the holder has an AdSession, but AdEvents and MediaEvents are
     * cleared regardless, so every later event call on this holder fails its null check. A second
     * call finds nothing to finish and still returns true.
     */
    public static synchronized boolean finishSession(AdSessionHolder adSessionHolder) {
        boolean ret = OmSdkBridge.isActivated();
        if (!ret) {
            return false;
        }
        if (adSessionHolder == null) {
            return false;
        } else {
            if (adSessionHolder.getAdEvents() != null) {
                adSessionHolder.getAdEvents().finish();
                adSessionHolder.setAdEvents((AdSession) null);
            }
            adSessionHolder.setSessionContext((AdEvents) null);
            adSessionHolder.setMediaEvents((MediaEvents) null);
            AdLog.logDebug("OM SDK Finish success.");
            return true;
        }
    }

    public static synchronized boolean addFriendlyObstructions(AdSessionHolder adSessionHolder, FriendlyObstruction... friendlyObstruction) {
        boolean isReady = OmSdkBridge.isActivated();
        if (!isReady) {
            return false;
        }

        isReady = checkAdSession(adSessionHolder);
        if (!isReady) {
            return false;
        }

        // The varargs array is null only when a caller passes null explicitly. Calling with no
        // obstructions gives an empty array, which adds nothing and returns true.
        if (friendlyObstruction == null) {
            AdLog.logError("The supplied obstruction is null.");
            return false;
        }

        try {
            for (FriendlyObstruction obstruction : friendlyObstruction) {
                if (obstruction == null || obstruction.getView() == null) {
                    AdLog.logError("AddFriendlyObstruction was skipped due to the supplied view is null.");
                } else {
                    FriendlyObstructionPurpose purpose;
                    // Every type other than CLOSE_AD, VIDEO_CONTROLS and NOT_VISIBLE is reported
                    // as OTHER.
                    switch (obstruction.getObstructionType()) {
                        case CLOSE_AD:
                            purpose = FriendlyObstructionPurpose.CLOSE_AD;
                            break;
                        case VIDEO_CONTROLS:
                            purpose = FriendlyObstructionPurpose.VIDEO_CONTROLS;
                            break;
                        case NOT_VISIBLE:
                            purpose = FriendlyObstructionPurpose.NOT_VISIBLE;
                            break;
                        default:
                            purpose = FriendlyObstructionPurpose.OTHER;
                            break;
                    }
                    // An empty description is sent as null, so the SDK receives either real text
                    // or nothing.
                    String description = "".equals(obstruction.getDescription()) ? null : obstruction.getDescription();
                    // An IllegalArgumentException ends the loop. Obstructions after the failing
                    // one are never added and the method returns false, while those added before
                    // it stay on the session.
                    adSessionHolder.getAdEvents().addFriendlyObstruction(obstruction.getView(), purpose, description);
                }
            }
            AdLog.logDebug("OM SDK addFriendlyObstruction complete.");
            return true;
        } catch (IllegalArgumentException e) {
            logError(e, "adding friendlyObstructions");
            return false;
        }
    }

    /**
     * Succeeds only when the holder exists and still has an AdSession, that is, after a successful
     * registerView and before finishSession.
     */
    private static boolean checkAdSession(AdSessionHolder adSessionHolder) {
        if (adSessionHolder == null) {
            AdLog.logError("The supplied OM SDK session is null.");
            return false;
        } else if (adSessionHolder.getAdEvents() != null) {
            return true;
        } else {
            AdLog.logError("The supplied OM SDK Ad session is null");
            return false;
        }
    }

    /**
     * Succeeds only for a holder whose MediaEvents is set, which startAdSession does only for
     * video sessions and finishSession undoes.
     */
    private static boolean checkMediaEvents(AdSessionHolder adSessionHolder) {
        if (adSessionHolder == null) {
            AdLog.logError("The supplied OM SDK session is null.");
            return false;
        } else if (adSessionHolder.getMediaEvents() != null) {
            return true;
        } else {
            AdLog.logError("The supplied OM SDK MediaEvent is null.");
            return false;
        }
    }

    /**
     * Returns the input HTML unchanged when the SDK is inactive, either string is empty, or
     * ScriptInjector throws. Only a successful injection returns new HTML with the script content
     * inserted.
     */
    public static synchronized String injectOmsdkJs(String omsdkJs, String adResponseHtml) {
        if (!OmSdkBridge.isActivated()) {
            return adResponseHtml;
        }
        if (TextUtils.isEmpty(omsdkJs) || TextUtils.isEmpty(adResponseHtml)) {
            AdLog.logError("InjectOmsdkJs failed due to null OM SDK JS or null adResponseHtml.");
        } else {
            try {
                adResponseHtml = ScriptInjector.injectScriptContentIntoHtml(omsdkJs, adResponseHtml);
            } catch (IllegalArgumentException | IllegalStateException e){
                logError(e, "injecting OM SDK js");
            }
            AdLog.logDebug("OM SDK JS has been injected to adResponseHtml successfully.");
        }
        return adResponseHtml;
    }

    /**
     * The single gate for SDK state. It logs an error on every call made while the SDK is
     * inactive, so callers need no log of their own for that case.
     */
    private static boolean isActivated() {
        boolean active = Omid.isActive();
        if (!active) {
            AdLog.logError("Measurement method called before OM SDK activation.");
        }
        return active;
    }


    public static synchronized boolean pauseMeasurement(AdSessionHolder adSessionHolder, Context context) {
        boolean isReady = OmSdkBridge.isActivated();
        if (!isReady) {
            return false;
        }
        if (adSessionHolder == null || context == null) {
            AdLog.logError("The supplied OM SDK session or context is null.");
            return false;
        } else {
            try {
                if (adSessionHolder.getAdEvents() != null) {
                    // Pausing re-registers the session on a new View built from the context. That
                    // View has no parent and is never shown, so measurement leaves the real ad
                    // view until resumeMeasurement registers it again; obstructions are left in
                    // place.
                    adSessionHolder.getAdEvents().registerAdView(new View(context));
                    AdLog.logDebug("OM SDK Pause success.");
                    return true;
                } else {
                    AdLog.logError("OM SDK Pause failed due to null AdSession.");
                    return false;
                }
            } catch (IllegalArgumentException e) {
                logError(e, "pausing a measurement");
                return false;
            }
        }
    }

    /**
     * Only the exception's type name reaches the log, not its message or stack trace; any type
     * other than the three checked is logged as Exception.
     */
    private static void logError(Exception entry, String action) {
        String exceptionName;
        if (entry instanceof IllegalStateException) {
            exceptionName = "IllegalStateException";
        } else if (entry instanceof IllegalArgumentException) {
            exceptionName = "IllegalArgumentException";
        } else {
            exceptionName = entry instanceof MalformedURLException ? "MalformedURLException" : "Exception";
        }
        AdLog.logError("Failed to execute " + action + " due to the OM SDK throwing " + exceptionName);
    }

    /**
     * Returns null when the SDK is inactive or the version is empty, and on any failure while
     * building or starting the session: a null view, a context that cannot be built, or an SDK
     * rejection.
     */
    public static synchronized AdSessionHolder registerView(View view, boolean jsAttached, boolean isVideo, String omsdkJsVersion, List<VerificationScript> verificationScriptList, String serviceName, String customReferenceData, String contentUrl, FriendlyObstruction... friendlyObstruction) {
        String str;
        AdSession adSession;
        AdSessionHolder adSessionHolder;
        AdSessionContext adSessionContext;
        boolean ret = OmSdkBridge.isActivated();
        if (!ret) {
            return null;
        }
        // The version is required because it is passed to Partner.createPartner together with a
        // fixed partner name.
        if (TextUtils.isEmpty(omsdkJsVersion)) {
            AdLog.logError("OM SDK RegisterView failed due to null or empty version.");
            return null;
        }

        AdSessionConfiguration createAdSessionConfiguration = createAdSessionConfiguration(view, jsAttached, isVideo);

        if (createAdSessionConfiguration == null) {
            AdLog.logError("OM SDK RegisterView failed due to the failure of AdSessionConfiguration creation.");
            return null;
        } else {
            try {
                Partner partner = Partner.createPartner("Examplecorp", omsdkJsVersion);
                // WebView targets get an HTML context and ignore verificationScriptList and
                // contentUrl; any other View needs a non-empty script list.
                if (view instanceof WebView) {
                    AdLog.logDebug("The target View of registerView is WebView.");
                    adSessionContext = createWebViewAdSessionContext(partner, (WebView) view, serviceName, customReferenceData);
                } else {
                    AdLog.logDebug("The target View of registerView is not WebView.");
                    adSessionContext = createNativeAdSessionContext(partner, verificationScriptList, serviceName, customReferenceData, contentUrl);
                }
                if (adSessionContext == null) {
                    AdLog.logError("OM SDK RegisterView failed due to the failure of AdSessionContext creation.");
                    return null;
                }
                adSessionHolder = new AdSessionHolder();
                // The view is registered on the new session before the session is stored in the
                // holder. A rejection here therefore leaves no half-built holder for the caller.
                adSession = AdSession.createAdSession(createAdSessionConfiguration, adSessionContext);
                adSession.registerAdView(view);
                adSessionHolder.setAdEvents(adSession);
            } catch (IllegalArgumentException e) {
                logError(e, "registering an Ad view");
                return null;
            }

            // Obstructions are added before the session starts, and their result is ignored: a
            // failed obstruction is only logged and registration continues.
            if (friendlyObstruction != null) {
                addFriendlyObstructions(adSessionHolder, friendlyObstruction);
                str = "AddFriendlyObstruction before OM SDK registerView complete.";
            } else {
                str = "AddFriendlyObstruction was skipped.";
            }
            AdLog.logDebug(str);
            // startAdSession returns null on failure, so the caller can get null even though the
            // AdSession was created and its view registered.
            adSessionHolder = OmSdkBridge.startAdSession(adSessionHolder, isVideo);
            AdLog.logDebug("OM SDK start success.");
            return adSessionHolder;
        }
    }

    /**
     * Clears every obstruction on the AdSession; resumeMeasurement calls this before adding its
     * new set.
     */
    public static synchronized boolean removeAllFriendlyObstructions(AdSessionHolder adSessionHolder) {
        boolean isReady = OmSdkBridge.isActivated();
        if (!isReady) {
            return false;
        }

        isReady = checkAdSession(adSessionHolder);
        if (!isReady) {
            return false;
        }

        try {
            adSessionHolder.getAdEvents().removeAllFriendlyObstructions();
            AdLog.logDebug("OM SDK removeAllFriendlyObstructions complete.");
        } catch (IllegalArgumentException e) {
            logError(e, "removing all friendlyObstructions");
            return false;
        }
        return true;
    }

    public static synchronized boolean resumeMeasurement(AdSessionHolder adSessionHolder, View view, FriendlyObstruction... friendlyObstructionArr) {
        boolean isReady = OmSdkBridge.isActivated();
        if (!isReady) {
            return false;
        }

        if (adSessionHolder == null) {
            AdLog.logError("The supplied OM SDK session is null.");
            return false;
        } else {
            try {
                if (adSessionHolder.getAdEvents() != null) {
                    // Undoes pauseMeasurement by registering the given view again, then replaces
                    // the obstruction set. All old obstructions are removed first, and the new
                    // ones are added with one call per element, so a failing or null element skips
                    // only itself. The method returns true even when these obstruction steps fail.
                    adSessionHolder.getAdEvents().registerAdView(view);
                    boolean removeAllFriendlyObstructions = removeAllFriendlyObstructions(adSessionHolder);
                    String str;
                    if (removeAllFriendlyObstructions) {
                        AdLog.logDebug("All added FriendlyObstructions has been removed before OM SDK resume.");
                    } else {
                        AdLog.logError("Failed to removeAllFriendlyObstructions before OM SDK resume.");
                    }
                    if (friendlyObstructionArr != null) {
                        for (FriendlyObstruction obstruction : friendlyObstructionArr) {
                            addFriendlyObstructions(adSessionHolder, obstruction);
                        }
                        str = "AddFriendlyObstruction before OM SDK resume complete.";
                    } else {
                        str = "AddFriendlyObstruction was skipped.";
                    }
                    AdLog.logDebug(str);
                    AdLog.logDebug("OM SDK Resume success.");
                    return true;
                } else {
                    AdLog.logError("OM SDK Resume failed due to null AdSession.");
                    return false;
                }
            } catch (IllegalArgumentException e) {
                logError(e, "resuming a measurement");
                return false;
            }
        }
    }

    /**
     * Media events are created only for video sessions. Both event objects are created before
     * adEvents.start() is called; keep that order when changing this method.
     */
    private static AdSessionHolder startAdSession(AdSessionHolder adSessionHolder, boolean isVideo){
        boolean isReady = OmSdkBridge.isActivated();
        if (!isReady) {
            return null;
        }

        isReady = checkAdSession(adSessionHolder);
        if (!isReady) {
            return null;
        }

        AdSession adEvents = adSessionHolder.getAdEvents();
        try {
            if (isVideo) {
                adSessionHolder.setMediaEvents(MediaEvents.createMediaEvents(adEvents));
                AdLog.logDebug("OM SDK createMediaEvents complete.");
            }
            // The AdEvents object stored here is what videoLoaded and sendImpression read through
            // getSessionContext.
            adSessionHolder.setSessionContext(AdEvents.createAdEvents(adEvents));
            adEvents.start();
            return adSessionHolder;
        } catch (IllegalArgumentException e) {
            logError(e, "starting ad session");
            // On failure the holder is not returned, even though it may already hold MediaEvents,
            // and registerView then hands null to its caller.
            return null;
        } catch (IllegalStateException e2) {
            logError(e2, "starting ad session");
            return null;
        }
    }

    // アクティベート
    public static synchronized boolean activate(Context entry) {
        // An already active SDK counts as success, so repeated activation does nothing; otherwise
        // a non-null context is required.
        if (Omid.isActive()) {
            AdLog.logDebug("OM SDK has already been activated.");
            return true;
        } else if (entry == null) {
            AdLog.logError("Failed to activate OM SDK due to null context.");
            return false;
        } else {
            try {
                Omid.activate(entry);
                AdLog.logDebug("OM SDK has been activated successfully.");
                return true;
            } catch (IllegalArgumentException entry2) {
                logError(entry2, "checking OM SDK Activate status");
                AdLog.logError("Failed to activate OM SDK.");
                return false;
            }
        }
    }

    /**
     * Unless skipLoadedEvent is set, adEvents.loaded() runs before adEvents.impressionOccurred(), and skipLoadedEvent
     * only drops the first call. An IllegalStateException from either call returns false. If loaded()
     * already succeeded, it is not undone.
     */
    public static synchronized boolean sendImpression(AdSessionHolder adSessionHolder, boolean skipLoadedEvent) {
        boolean isReady = OmSdkBridge.isActivated();
        if (!isReady) {
            return false;
        }
        if (adSessionHolder == null) {
            AdLog.logError("The supplied OM SDK session is null.");
            return false;
        } else if (adSessionHolder.getSessionContext() == null) {
            AdLog.logError("The supplied OM SDK session's ad event is null.");
            return false;
        } else {
            AdEvents adEvents = adSessionHolder.getSessionContext();
            try {
                if (!skipLoadedEvent) {
                    adEvents.loaded();
                }
                adEvents.impressionOccurred();
                AdLog.logDebug("OM SDK Impression success.");
                return true;
            } catch (IllegalStateException e) {
                logError(e, "sending impression");
                return false;
            }
        }
    }

    /**
     * Reported on the AdSession rather than through MediaEvents, so it works for any registered
     * session, video or not, that has not been finished. An empty message is refused before the
     * SDK is called.
     */
    public static synchronized boolean videoError(AdSessionHolder sessionHolder, String errorMessage) {
        boolean isReady = OmSdkBridge.isActivated();
        if (!isReady) {
            return false;
        }
        isReady = checkAdSession(sessionHolder);
        if (!isReady) {
            return false;
        }

        if (TextUtils.isEmpty(errorMessage)) {
            AdLog.logError("Failed to execute sending video error due to the supplied empty error message.");
            return false;
        }
        try {
            sessionHolder.getAdEvents().error(ErrorType.VIDEO, errorMessage);
            AdLog.logDebug("OM SDK videoError success.");
            return true;
        } catch (IllegalArgumentException e) {
            logError(e, "sending video error");
            return false;
        } catch (IllegalStateException e2) {
            logError(e2, "sending video error");
            return false;
        }
    }

}
