/*
 * Hosts a single banner ad inside a FrameLayout and drives it from request to measurement. loadAd
 * starts latency timers, checks permission and unit ID, then dispatches an AdRequestData through a
 * RequestScheduler with an anonymous PageListener. That listener's callbacks advance the timing
 * phases and, in onData, build the ad view on the main thread, fire impression beacons and send
 * the latency report. Results reach the registered AdViewListener through adListener, notifyError
 * and notifyNoAd, the last two posting to the main thread. Once adView exists, the start, pause
 * and finish measurement methods share adSession: start registers or resumes it, finish ends and
 * clears it.
 */
package jp.co.weltalin.android.ads.base;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import adview.AdListener;
import ads.AdViewFactory;

import beacon.BeaconRequestData;
import beacon.BeaconSender;
import beacon.RequestHeaders;

import ad.sdk.common.AdErrorInfo;

import jp.co.weltalin.android.ads.YJAdView;
import jp.co.weltalin.android.ads.clientmeasurement.LatencyMetric;

import app.ads.core.AdViewListener;

import app.measurement.AdInfoData;
import app.measurement.MeasurementReporter;
import app.measurement.RequestInfoData;
import app.measurement.ResponseInfoData;

import app.sportsdata.nativead.AdData;

import ads.omsdk.AdSessionHolder;
import ads.omsdk.FriendlyObstruction;
import ads.omsdk.OmSdkBridge;
import ads.omsdk.OmSdkJsLoader;

import app.parse.AdListParser;

import app.aag.AdRequestData;
import app.aag.AdResponseData;
import app.aag.PageListener;
import app.aag.RequestScheduler;

import ads.log.AdLog;
import ads.log.MaskUtils;
import ads.log.PermissionUtils;
import util.TextHelper;
import ads.log.ThreadUtils;
import ads.log.WebViewTimers;

import java.net.URL;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.json.JSONException;

public abstract class AdBaseView extends FrameLayout {
    /**
     * Only types listed here pass isSupportedAdType, and loadAd rejects any other response type
     * with error 103.
     */
    public static final String[] SUPPORTED_AD_TYPES = { "ydn_banner" };

    // Forwards events of the created ad view to the banner listener
    public AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // Copies the listener field to a local so that a concurrent
            // setYJAdBannerListener(null) between the check and the call cannot cause a null
            // dereference.
            final AdViewListener listener = AdBaseView.this.listener;
            if (listener != null) {
                listener.onAdLoaded((YJAdView) self());
            }
        }

        @Override
        public void onAdClicked(String url) {
            if (listener != null) {
                // The click URL is converted only when TextHelper reports that it needs
                // conversion; otherwise the original string is passed on.
                final String target = TextHelper.needsConversion(url) ? TextHelper.convert(url) : url;
                listener.onAdClicked((YJAdView) self(), target);
            }
        }
    };
    public String adUnitId;
    public String accessToken;
    public String bucketId;
    public boolean isDebug;
    public String targetEndPoint;
    public String omsdkJs;
    /**
     * The ad view currently shown, replaced on each successful onData and checked by every
     * measurement method.
     */
    public View adView;
    public Map customParameter;
    public AdViewListener listener;
    /**
     * OM SDK session for adView; null until startSessionMeasurement registers one, and null again
     * after finishMeasurement succeeds.
     */
    public AdSessionHolder adSession;
    public Context context;
    /**
     * Holds views removed by clearView until they are polled one second later.
     */
    public Queue viewQueue;
    /**
     * Sent with the ad request; every constructor sets it to -1.
     */
    public int themeType;
    public boolean opaqueBackground;
    public MeasurementReporter measurementReporter;
    public KeyguardManager keyguardManager;
    /**
     * The platform's minimum drag distance in pixels, used with downX and downY to classify
     * carousel drags.
     */
    public int touchSlop = 0;
    public float downX = 0;
    public float downY = 0;
    /**
     * Set true when a ydn_banner response uses the carousel template; no shown code resets it, so
     * it stays true for later loads on this view.
     */
    public boolean carouselAd = false;

    /**
     * Returns false for null or empty input, otherwise true only for an exact, case-sensitive
     * match in SUPPORTED_AD_TYPES; for example "YDN_BANNER" returns false.
     */
    public static boolean isSupportedAdType(final String adType) {
        if (TextUtils.isEmpty(adType)) {
            return false;
        }
        for (final String supportedAdType : SUPPORTED_AD_TYPES) {
            if (adType.equals(supportedAdType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the constructor taking an ad unit ID fetches the KeyguardManager. With the other
     * two, isScreenLocked always returns false.
     */
    public AdBaseView(final Context context) {
        super(context);
        this.context = context;
        adUnitId = null;
        accessToken = null;
        bucketId = null;
        isDebug = false;
        targetEndPoint = null;
        listener = null;
        adView = null;
        opaqueBackground = true;
        customParameter = null;
        adSession = null;
        omsdkJs = null;
        viewQueue = new ArrayDeque();
        themeType = -1;
        measurementReporter = new MeasurementReporter(context);
        // Lets this FrameLayout run its own onDraw, which a ViewGroup skips by default.
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AdBaseView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        adUnitId = null;
        accessToken = null;
        isDebug = false;
        targetEndPoint = null;
        listener = null;
        adView = null;
        opaqueBackground = true;
        customParameter = null;
        adSession = null;
        omsdkJs = null;
        viewQueue = new ArrayDeque();
        themeType = -1;
        measurementReporter = new MeasurementReporter(context);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AdBaseView(final Context context, final String adUnitId) {
        super(context);
        // context and adUnitId are reset to null here and then assigned their real values after
        // the shared defaults.
        this.context = null;
        this.adUnitId = null;
        accessToken = null;
        bucketId = null;
        isDebug = false;
        targetEndPoint = null;
        listener = null;
        adView = null;
        opaqueBackground = true;
        customParameter = null;
        adSession = null;
        omsdkJs = null;
        viewQueue = new ArrayDeque();
        themeType = -1;
        this.context = context;
        this.adUnitId = adUnitId;
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        measurementReporter = new MeasurementReporter(context);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Returns the first element cast to AdData, or null for a null or empty list.
     */
    public final AdData firstAd(final List ads) {
        if (ads == null || ads.size() == 0) {
            return null;
        }
        return (AdData) ads.get(0);
    }

    /**
     * Gives the anonymous inner classes a handle on the enclosing view, both for casting to
     * YJAdView and for reading adUnitId.
     */
    public final AdBaseView self() {
        return this;
    }

    /**
     * Guard shared by the measurement methods: when the view is null it logs the operation name
     * with a masked unit ID and returns false.
     */
    public final synchronized boolean checkView(final View view, final String message) {
        if (view == null) {
            AdLog.logInfo("Fail to execute " + message + " due to the null AdView,Ad UnitId:" + MaskUtils.maskText(self().adUnitId) + ".");
            return false;
        }
        return true;
    }

    /**
     * Treats a null script and an empty one alike, since TextUtils.isEmpty covers both.
     */
    public final synchronized boolean checkOmsdkJs(final String omsdkJs, final String message) {
        if (TextUtils.isEmpty(omsdkJs)) {
            AdLog.logInfo("Fail to execute " + message + " due to the null or empty OM SDK JS,Ad UnitId:" + MaskUtils.maskText(self().adUnitId) + ".");
            return false;
        }
        return true;
    }

    public final synchronized boolean checkSession(final AdSessionHolder adSession, final String message) {
        if (adSession == null) {
            // Unlike the other two guards, a missing session is logged at error level.
            AdLog.logError("Fail to execute " + message + " due to the null OM SDK Session,Ad UnitId:" + MaskUtils.maskText(self().adUnitId) + ".");
            return false;
        }
        return true;
    }

    /**
     * Creates the map on first use; a repeated key overwrites its earlier value.
     */
    public void putCustomParameter(final String key, final String value) {
        if (customParameter == null) {
            customParameter = new HashMap();
        }
        customParameter.put(key, value);
    }

    /**
     * Detaches all children and queues the current adView so that a reference outlives its removal
     * for one second.
     */
    public synchronized void clearView() {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        // ArrayDeque rejects null with a NullPointerException, so a null adView ends up in this
        // catch and only logs a warning.
        try {
            viewQueue.add(adView);
        } catch (Exception n) {
            AdLog.logWarning("Failed to add a view to ViewQueue");
        }
        // Keeps a reference to the removed view for a moment before releasing it
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final View polled = (View) viewQueue.poll();
            }
        }, 1000L);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getBucketId() {
        return bucketId;
    }

    public synchronized boolean getNeedWebViewResumeTimers() {
        return WebViewTimers.getTimersEnabled();
    }

    public String getTargetEndPoint() {
        return targetEndPoint;
    }

    /**
     * Alias of getTargetEndPoint; both read the same field.
     */
    public String getTargetEntryPoint() {
        return targetEndPoint;
    }

    public AdViewListener getYJAdBannerListener() {
        return listener;
    }

    /**
     * Returns at once when there is no listener; otherwise posts to the main thread and reads
     * listener again there, since it may have been cleared in the meantime.
     */
    public void notifyError(final AdErrorInfo errorInfo) {
        if (listener == null) {
            return;
        }
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                final AdViewListener current = listener;
                if (current != null) {
                    current.onAdReceived((YJAdView) self(), errorInfo);
                }
            }
        });
    }

    /**
     * Runs the three guards in order, then finishes the session. adSession is cleared only on
     * success, so the next start registers a fresh session instead of resuming.
     */
    public boolean finishMeasurement() {
        if (!checkOmsdkJs(omsdkJs, "finishing a measurement")) {
            return false;
        }
        if (!checkView(adView, "finishing a measurement")) {
            return false;
        }
        if (!checkSession(adSession, "finishing a measurement")) {
            return false;
        }
        if (OmSdkBridge.finishSession(adSession)) {
            adSession = null;
            return true;
        }
        AdLog.logError("finishMeasurement failed,Ad UnitId:" + MaskUtils.maskText(self().adUnitId) + ".");
        return false;
    }

    public boolean isScreenLocked() {
        // False whenever keyguardManager is null.
        return keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * TOTAL_TIME and PRE_PROCESSING_TIME start before any check, so an early return leaves those
     * timers open.
     */
    public synchronized void loadAd() {
        AdLog.logDebug("[ START AD REQUEST ]");
        measurementReporter.recordStart(LatencyMetric.TOTAL_TIME);
        measurementReporter.recordStart(LatencyMetric.PRE_PROCESSING_TIME);
        // Clears any previous ad first, so a new load never stacks views.
        if (getChildCount() > 0 || adView != null) {
            clearView();
        }
        // Each failed precondition reports through notifyError with its own code, 101 for the
        // permission and 102 for a null unit ID, and ends the load.
        if (!PermissionUtils.hasInternetPermission(context)) {
            String warnMsg = "Missing permission: INTERNET";
            AdLog.logWarning(warnMsg);
            notifyError(new AdErrorInfo(101, warnMsg));
            return;
        }
        final String unitId = getAdUnitId();
        if (unitId == null) {
            String warnMsg = "Ad unit ID is null";
            AdLog.logWarning(warnMsg);
            notifyError(new AdErrorInfo(102, warnMsg));
            return;
        }
        // Its callbacks move the latency phases along: onUrlLoaded ends pre-processing and starts
        // response time, onFinished ends response time and starts post-processing, and onData ends
        // post-processing and total time.
        final PageListener pageListener = new PageListener() {
            @Override
            public void onEvent(int code, int errorCode, String str) {
                int adErrorCode;
                // Maps the reported status to an error code: 200 to 110, 401 to 108 and 500 to
                // 111, with the last two adding an explanatory suffix to the message; any other
                // status becomes 112.
                switch (code) {
                    case 200:
                        adErrorCode = 110;
                        break;
                    case 401:
                        str = str + " because of AccessToken authentication error.";
                        adErrorCode = 108;
                        break;
                    case 500:
                        str += " because of ad server system error.";
                        adErrorCode = 111;
                        break;
                    default:
                        adErrorCode = 112;
                }
                notifyError(new AdErrorInfo(adErrorCode, str));
            }
            @Override
            public void onData(final AdResponseData response) {
                // Runs on the callback's thread before posting. omsdkJs is replaced only when the
                // loader accepts the new script, so a failed update keeps the previous one.
                if (!TextUtils.isEmpty(response.getOmsdkJs())) {
                    final OmSdkJsLoader jsloader = new OmSdkJsLoader(context);
                    if (jsloader.updateJs(response.getOmsdkJs())) {
                        omsdkJs = jsloader.getJsContent();
                        AdLog.logDebug("Request for OM SDK JS completed.");
                    } else {
                        AdLog.logError("Request for OM SDK JS failed.");
                    }
                }
                // Type check, parsing, view creation and addView run on the main thread because
                // they touch the view hierarchy.
                ThreadUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        final String adType = response.getAdType();
                        if (!AdBaseView.isSupportedAdType(adType)) {
                            final String warnMessage = "YJAdView does not support this AdType : " + ((adType == null) ? "null" : adType);
                            AdLog.logWarning(warnMessage);
                            notifyError(new AdErrorInfo(103, warnMessage));
                            return;
                        }
                        List ads = null;
                        try {
                            ads = AdListParser.parseAds(response.getAdJsonString(), adType);
                        } catch (JSONException e) {
                            final String warnMessage = "Failed to parse AD JSON";
                            AdLog.logWarning(warnMessage);
                            notifyError(new AdErrorInfo(104, warnMessage));
                            return;
                        }
                        // A null or empty parse result is reported as no ad rather than as an
                        // error.
                        if (ads != null && !ads.isEmpty()) {
                            final AdData data = firstAd(ads);
                            if (data == null) {
                                final String warnMessage = "Ads is not found";
                                AdLog.logWarning(warnMessage);
                                notifyError(new AdErrorInfo(114, warnMessage));
                                return;
                            }
                            // Only the carousel template sets carouselAd, which turns on the
                            // horizontal-drag handling in onInterceptTouchEvent.
                            if (adType.equals("ydn_banner")){
                                final String creativeType = data.getTemplateCode();
                                if ("auction_banner_carousel".equals(creativeType)) carouselAd = true;
                            }
                            data.setOmsdkJs(omsdkJs);
                            final String aCookie = response.getACookie();
                            data.setACookie(aCookie);
                            // The created view gets adListener only if a banner listener is set at
                            // this moment; a listener registered later receives no load or click
                            // events from this view.
                            final AdListener viewListener = (listener != null) ? adListener : null;
                            adView = AdViewFactory.createAdView(context, data, adType, opaqueBackground, viewListener);
                            if (adView != null) {
                                setGravityCenterHorizontal();
                                // On API 29 and later, force dark is turned off so the system does
                                // not recolor the ad.
                                if (Build.VERSION.SDK_INT >= 29) {
                                    setForceDarkAllowed(false);
                                }
                                addView(adView);
                            } else {
                                final String warnMessage = "AD View is null";
                                AdLog.logWarning(warnMessage);
                            }
                            final List beaconUrls = data.getExImpsUrls();
                            // Even with a null view, execution continues after notifyNoAd to
                            // beacon sending and the latency report.
                            if (adView == null) {
                                final String warnMessage = "AdView is null";
                                AdLog.logWarning(warnMessage);
                                notifyNoAd();
                            }
                            // The mimps URLs are sent for every parsed ad and the ex-imps URLs
                            // only for ydn_banner, both carrying the response's cookie.
                            sendBeacons(response.getMimpsList(), aCookie);
                            if (adType.equals("ydn_banner")) sendBeacons(beaconUrls, aCookie);
                            measurementReporter.setResponseInfo(new ResponseInfoData(response));
                            measurementReporter.setAdInfo(new AdInfoData(null));
                            measurementReporter.recordEnd(LatencyMetric.POST_PROCESSING_TIME);
                            measurementReporter.recordEnd(LatencyMetric.TOTAL_TIME);
                            // Within loadAd the report is sent only on this path; the error and
                            // no-ad exits never reach sendReport.
                            measurementReporter.sendReport();
                        } else {
                            notifyNoAd();
                        }
                    }
                });
            }

            @Override
            public void onUrlLoaded(URL url) {
                // Report metadata pairs the unit ID captured before the request with the host of
                // the URL that was loaded and the debug flag.
                measurementReporter.setRequestInfo(new RequestInfoData(
                        unitId, url.getHost(), isDebug));
                measurementReporter.recordEnd(LatencyMetric.PRE_PROCESSING_TIME);
                measurementReporter.recordStart(LatencyMetric.RESPONSE_TIME);
            }

            @Override
            public void onFinished() {
                measurementReporter.recordEnd(LatencyMetric.RESPONSE_TIME);
                measurementReporter.recordStart(LatencyMetric.POST_PROCESSING_TIME);
            }
        };
        // When the screen is unlocked, the request is dispatched at once with the configured
        // themeType.
        if (!isScreenLocked()) {
            final RequestScheduler scheduler = new RequestScheduler();
            scheduler.dispatch(new AdRequestData(context, unitId, accessToken, "8.32.1", bucketId, customParameter, themeType, null, null, targetEndPoint, isDebug, pageListener));
        }
        else {
            // While the screen is locked, check again shortly on a worker thread before requesting
            final HandlerThread thread = new HandlerThread("adsdk_ThreadUtil_delayedExecOnWorker");
            // A dedicated thread with its own looper runs the delayed recheck off the main thread.
            thread.start();
            final Handler handler = new Handler(thread.getLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Quitting stops the looper only after this runnable returns, so the rest of
                    // run still executes.
                    thread.quit();
                    // If the screen is still locked after 50 ms, the load ends with error 113 and
                    // no request is made.
                    if (isScreenLocked()) {
                        String warnMsg = "Screen is locking.";
                        AdLog.logWarning(warnMsg);
                        notifyError(new AdErrorInfo(113, warnMsg));
                    }
                    else{
                        final RequestScheduler scheduler = new RequestScheduler();
                        scheduler.dispatch(new AdRequestData(context, unitId, accessToken, "8.32.1", bucketId, customParameter, -1, null, null, targetEndPoint, isDebug, pageListener));
                    }
                }
            }, 50L);
        }
    }

    /**
     * Signals that there is no ad by calling onAdLoaded with null, so listeners must accept a null
     * view; like notifyError, it reads the listener again on the main thread.
     */
    public void notifyNoAd() {
        if (listener == null) {
            return;
        }
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                final AdViewListener current = listener;
                if (current != null) {
                    current.onAdLoaded(null);
                }
            }
        });
    }

    /**
     * Uses the same guard order as finishMeasurement, but keeps the session so that a later start
     * can resume it.
     */
    public boolean pauseMeasurement() {
        if (!checkOmsdkJs(omsdkJs, "pausing a measurement")) {
            return false;
        }
        if (!checkView(adView, "pausing a measurement")) {
            return false;
        }
        if (!checkSession(adSession, "pausing a measurement")) {
            return false;
        }
        if (OmSdkBridge.pauseMeasurement(adSession, context)) {
            return true;
        }
        AdLog.logError("PauseMeasurement failed,Ad UnitId:" + MaskUtils.maskText(self().adUnitId) + ".");
        return false;
    }

    /**
     * Returns false only for a null list and true otherwise, including for an empty list. Blank
     * URLs are skipped, and true does not mean delivery, because each send is handed to
     * BeaconSender without checking a result.
     */
    public boolean sendBeacons(final List<String> urls, final String aCookie) {
        if (urls == null) {
            return false;
        }
        if (urls.isEmpty()) {
            return true;
        }
        for (final String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // Each beacon gets its own headers, built from its URL, an SDK name, the SDK version
            // string and the ad cookie.
            final RequestHeaders headers = new RequestHeaders(url, "YJAd-ANDROID", "8.32.1");
            headers.setCookie(aCookie);
            BeaconSender.send(new BeaconRequestData(url, headers.buildHeaders(), null, false));
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // For carousel ads, mostly horizontal drags beyond the touch slop are kept from the parent
        if (carouselAd){
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    float moveX = event.getX();
                    float moveY = event.getY();
                    // Example: a touch down at (0,0) and a move to (30,10) give a distance of
                    // about 31.6 and an angle of about 18.4 degrees, so with a slop of 31.6 or
                    // less the parent is told not to intercept; a move to (10,30), at about 71.6
                    // degrees, is left to the parent.
                    double nowDistance = Math.sqrt((moveX - downX) * (moveX - downX) + (moveY - downY) * (moveY - downY));
                    // atan2 returns -180 to 180 degrees and abs folds upward and downward drags
                    // together, so a value below 45 or above 135 means the drag is more horizontal
                    // than vertical.
                    double tan = Math.abs(Math.toDegrees(Math.atan2(moveY - downY, moveX - downX)));
                    if(nowDistance >= touchSlop && (tan < 45 || 135 < tan))requestDisallowInterceptTouchEvent(true);
                    break;
            }
        }
        // Interception itself is left to the superclass; this view affects its ancestors only
        // through requestDisallowInterceptTouchEvent.
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Both overloads pass a null context string into startSessionMeasurement.
     */
    public boolean startMeasurement() {
        return startMeasurement(null);
    }

    public boolean startMeasurement(final FriendlyObstruction... friendlyObstructions) {
        return startSessionMeasurement(null, friendlyObstructions);
    }

    /**
     * The String context parameter shadows the Context field and is only passed to registerView.
     * An existing session is resumed with the current adView and obstructions; otherwise
     * registerView creates a session and stores it in adSession, which stays null on failure.
     */
    public boolean startSessionMeasurement(final String context, final FriendlyObstruction... friendlyObstructions) {
        if (!checkOmsdkJs(omsdkJs, "starting a measurement")) {
            return false;
        }
        if (!checkView(adView, "starting a measurement")) {
            return false;
        }
        if (adSession != null) {
            if (OmSdkBridge.resumeMeasurement(adSession, adView, friendlyObstructions)) {
                AdLog.logDebug("ResumeMeasurement success,AdUnitId:" + adUnitId + ".");
                return true;
            }
            AdLog.logError("ResumeMeasurement failed,AdUnitId:" + MaskUtils.maskText(adUnitId) + ".");
            return false;
        }
        if ((adSession = OmSdkBridge.registerView(adView, true, false, "8.32.1", null, context, null, null, friendlyObstructions)) != null) {
            return true;
        }
        AdLog.logError("OM SDK registerView failed,Ad UnitId:" + MaskUtils.maskText(adUnitId) + ".");
        return false;
    }

    public void setWindowEdgeInsets(final int n, final int n2, final int n3, final int n4) {
    }

    /**
     * Only the fact of the change is logged, not the token value.
     */
    public void setAccessToken(final String accessToken) {
        this.accessToken = accessToken;
        AdLog.logDebug("Set AccessToken");
    }

    public void setAdUnitId(final String adUnitId) {
        this.adUnitId = adUnitId;
        AdLog.logDebug("Set AdUnitID : " + adUnitId);
    }

    public void setBucketId(final String bucketId) {
        this.bucketId = bucketId;
        AdLog.logDebug("Set BucketID: " + bucketId);
    }

    public void setDebug(final boolean isDebug) {
        this.isDebug = isDebug;
        AdLog.logDebug("Set Debug : " + isDebug);
    }

    /**
     * Gravity value 1 is Gravity.CENTER_HORIZONTAL; the cast requires the view to carry
     * FrameLayout layout params.
     */
    public void setGravityCenterHorizontal() {
        if (adView == null) {
            return;
        }
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adView.getLayoutParams();
        layoutParams.gravity = 1;
        adView.setLayoutParams(layoutParams);
    }

    /**
     * Stores the setting in WebViewTimers, where getNeedWebViewResumeTimers reads it back.
     */
    public synchronized void setNeedWebViewResumeTimers(final boolean b) {
        WebViewTimers.setTimersEnabled(b);
        AdLog.logDebug("Set ResumeTimers Flag: " + b);
    }

    /**
     * Stores the flag used by the next createAdView call and gives any existing view background
     * color 0.
     */
    public void setOpaqueBackground(final boolean opaqueBackground) {
        this.opaqueBackground = opaqueBackground;
        if (adView != null) {
            adView.setBackgroundColor(0);
        }
        AdLog.logDebug("Set Opaque : " + opaqueBackground);
    }

    public void setTargetEndPoint(final String targetEndPoint) {
        this.targetEndPoint = targetEndPoint;
    }

    /**
     * Alias of setTargetEndPoint, writing the same field.
     */
    public void setTargetEntryPoint(final String targetEndPoint) {
        this.targetEndPoint = targetEndPoint;
    }

    /**
     * Affects notifications posted after this call; a newly created view gets adListener only if
     * this is set before onData runs.
     */
    public void setYJAdBannerListener(final AdViewListener listener) {
        this.listener = listener;
    }
}
