/*
 * Fetches native in-feed ads for one ad unit and passes them to the app through an AdCallback and
 * an iterator. requestAd checks the INTERNET permission and the unit ID, builds a PageListener and
 * dispatches an AdRequestData through a RequestScheduler; when the keyguard is locked, it first
 * waits 50 ms on a worker thread. The listener's onUrlLoaded, onData and onFinished time latency
 * phases in the MeasurementReporter. onData then validates, parses and prepares the ads on the
 * main thread, sets the iterator, fires impression beacons, reports success and sends the latency
 * report. Results and errors reach the callback only through posts to the main thread, and the
 * static globalAccessToken is the cookie on every beacon.
 */
package adclient;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.ads.core.AdCallback;

import app.aag.AdRequestData;
import app.aag.AdResponseData;
import app.aag.PageListener;
import app.aag.RequestScheduler;

import app.measurement.AdInfoData;
import app.measurement.MeasurementReporter;
import app.measurement.RequestInfoData;
import app.measurement.ResponseInfoData;

import app.sportsdata.nativead.IconFactory;
import app.sportsdata.nativead.NativeAdData;
import app.sportsdata.nativead.QuestionList;

import jp.co.weltalin.android.ads.clientmeasurement.LatencyMetric;

import ads.log.AdLog;
import ads.log.PermissionUtils;
import ads.log.StringConstants;
import ads.log.ThreadUtils;

import ads.omsdk.OmSdkJsLoader;

import beacon.BeaconRequestData;
import beacon.BeaconSender;
import beacon.RequestHeaders;

import ad.sdk.common.AdErrorInfo;

import app.ads.core.OmSdkHelper;
import obstruction.FriendlyObstructionStore;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 広告取得を担当するクラス。<br>
 * 初期化処理、広告リクエスト処理、広告イベント処理を抽象化し共通化出来る。<br>
 * 呼び出し元はAndroidManifest.xmlに必要なパーミッションなどを正しく記述する必要がある。
 */
public abstract class NativeAdClient
{
    /**
     * isSupportedAdType accepts only the values in this array, so a response with any other ad
     * type is rejected in onData with error 103.
     */
    public static final String[] SUPPORTED_AD_TYPES = {"native_infeed"};

    public Context               context                 = null; // コンストラクタで宣言されるので、初期値は不要
    public String                adUnitId                = null; // コンストラクタで宣言されるので、初期値は不要
    /**
     * Sent with every AdRequestData; clearAccessToken resets it to null.
     */
    public String                accessToken             = null;
    public String                adTypeParam             = null;
    public boolean               testMode                = false;
    public String                adContentType           = null;
    public AdCallback            listener                = null;
    /**
     * Stays null until the first addCustomParam call and is passed as is, possibly null, into each
     * AdRequestData.
     */
    public Map                   customParams            = null;
    /**
     * Replaced by the result of AdResponseParser.parse each time a response with a supported ad
     * type arrives in onData.
     */
    public List                  ads                     = null; // AdResponseParserクラスで生成したインスタンスを取得するため、初期値は不要
    /**
     * Set only after every check in onData passes; hasNextAd and nextAd read it, and it is null
     * before the first success and after clearAds.
     */
    public Iterator              adIterator              = null;
    public String                adType                  = null;
    public KeyguardManager       keyguardManager         = null; // コンストラクタで宣言されるので、初期値は不要
    public MeasurementReporter adTracker = null; // コンストラクタで宣言されるので、初期値は不要
    /**
     * Updated only when OmSdkJsLoader accepts a script from a response, so a response without a
     * script keeps the earlier value, which is still set on each new ad.
     */
    public String omSdkJs = null;
    /**
     * Static, so all client instances share one value; every successful response overwrites it and
     * every beacon request sends it as the cookie.
     */
    public static String globalAccessToken;
    /**
     * Passed unchanged into AdRequestData; -1 unless a caller sets it.
     */
    public int requestedCount              = -1;



    // -----------------------------------------------------------------------------------------------------------------
    // コンストラクタ
    // -----------------------------------------------------------------------------------------------------------------

    /**
     * ネイティブ広告の仕組み
     *
     * @param context Activityのコンテキストまたはそれを継承したApplicationのコンテキスト
     * @param adUnitId 広告ユニットを識別するId
     */
    public NativeAdClient(Context context, String adUnitId)
    {
        this.context         = context;
        this.adUnitId        = adUnitId;
        // isKeyguardLocked reads this manager before each request to decide whether the request
        // must wait.
        this.keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // One reporter per client, reused by every request, so overlapping requests record into
        // the same timers.
        this.adTracker       = new MeasurementReporter(context);
    }
    // -----------------------------------------------------------------------------------------------------------------
    // パブリックメソッド
    // -----------------------------------------------------------------------------------------------------------------

    /**
     * 指定のパラメーターがサポートされるTypeか、チェックします。
     * @param adType
     * @return　true:サポート　false:未サポート
     */
    public static boolean isSupportedAdType(String adType) {
        // Null or empty input returns false before the loop; for example, "" is unsupported.
        if (TextUtils.isEmpty(adType)) {
            return false;
        }
        // Case-sensitive exact match against each entry; for example, "Native_infeed" returns
        // false.
        for (String type: SUPPORTED_AD_TYPES) {
            if (adType.equals(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * ビーコン送信時に付与する値を設定します。
     */
    public static synchronized void setGlobalAccessToken(String globalAccessToken) {
        // Synchronized on the class because the value is static and onData writes it from the main
        // thread.
        NativeAdClient.globalAccessToken = globalAccessToken;
    }

    /**
     * Addキーと値を持つカスタムパラメータを追加します。
     * @param key　設定するキー
     * @param value 設定するキーに対する値。
     */
    public void addCustomParam(String key, String value) {
        // The map is created lazily; putting the same key twice keeps only the last value.
        if (customParams == null) {
            customParams = new HashMap();
        }
        customParams.put(key, value);
    }

    /**
     * アクセストークンをクリアします。
     */
    public void clearAccessToken() {
        setAccessToken(null);
    }

    /**
     * 保持しているアイテムをクリアします。
     */
    synchronized public void clearAds() {
        // Dropping the iterator makes hasNextAd return false and nextAd return null until the next
        // successful load.
        if(adIterator != null) {
            adIterator = null;
        }
        if(ads != null) {
            ads.clear();
            ads = null;
        }
    }

    /**
     * 広告取得時のエラーを報告する
     * @param error 報告するエラー
     */
    public void notifyError(final AdErrorInfo error) {
        // With no listener the error is dropped without posting; the listener is read again inside
        // the Runnable, so one cleared after the post receives nothing.
        if (listener == null) {
            return;
        }
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                AdCallback l = listener;
                if (l != null) {
                    l.onResult(error);
                }
            }
        });
    }

    /**
     * アンケート広告のデータが揃っているか検証する
     */
    public boolean validateAd(NativeAdData ad) {
        // A survey ad passes only if it has at least one question, each question has non-empty
        // text and at least one answer, and each answer has non-empty text and value; one answer
        // with an empty value makes the whole ad fail.
        QuestionList questionList = ad.getSurveyData();
        if (questionList == null)
            return false;

        List<QuestionList.Question> questions = questionList.getQuestions();
        if (questions.size() == 0) {
            return false;
        }
        for (QuestionList.Question question : questions) {
            if (TextUtils.isEmpty(question.getQuestionText()))
                return false;
            List<QuestionList.Answer> answers = question.getAnswers();
            if (answers.size() == 0) {
                return false;
            }

            for (QuestionList.Answer answer : answers) {
                if (TextUtils.isEmpty(answer.getText()))
                    return false;
                if (TextUtils.isEmpty(answer.getValue()))
                    return false;
            }
        }
        return true;
    }

    public boolean hasNextAd() {
        return adIterator != null && adIterator.hasNext();
    }


    /**
     * １件広告をインタレートする。<br>
     * イテレータが無い場合はnullが返却される。
     *
     * @return １件の広告を返す
     */
    public NativeAdData nextAd() {
        // Null before the first successful load or after clearAds; the iterator's next throws when
        // no ads remain, so callers check hasNextAd first.
        if (adIterator == null) {
            return null;
        }

        NativeAdData item = (NativeAdData) adIterator.next();

        // ビーコン送信
        List<String> urls = item.getBeaconUrls();
        // Each time an ad is handed out, one beacon per non-empty URL is sent with
        // globalAccessToken as the cookie; empty entries are skipped.
        if (urls != null && !urls.isEmpty()) {
            for (String url : urls) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                RequestHeaders header = new RequestHeaders(url, "YJAd-ANDROID", "8.32.1");
                header.setCookie(globalAccessToken);
                Map headerMap = header.buildHeaders();

                BeaconRequestData requestData = new BeaconRequestData(url, headerMap, null, false);
                BeaconSender.send(requestData);
            }
        }
        return item;
    }


    /**
     * 広告取得に必要な広告ユニットIDを取得する
     * @return 設定されている広告ユニットID
     */
    public String getAdUnitId() {
        return adUnitId;
    }


    /**
     * キーガードがロックされているか取得
     * @return キーガードがロックされている場合はtrue、そうでない場合はfalse
     */
    public boolean isKeyguardLocked() {
        // Returns false when the system returned no KeyguardManager, so a request then goes out at
        // once.
        return (keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode());
    }

    /**
     * 広告の取得を行う。<br>
     */
    public void loadAd() {
        // Passes no advertising ID info, so the request carries null for both the ID and the
        // limit-tracking flag.
        requestAd(null);
    }


    /**
     * 広告の取得を行う。<br>
     *
     * @param adInfo 広告ユニットIDに紐づくAdvertisingIdInfo
     */
    synchronized public void requestAd(final AdvertisingIdClient.Info adInfo) {
        // Synchronized only over setup and dispatch; the response arrives later through the
        // PageListener callbacks, outside this lock.
        AdLog.logDebug("[ START AD REQUEST ]");

        /*
         * 広告リクエストの計測開始
         */
        adTracker.recordStart(LatencyMetric.TOTAL_TIME);
        // TOTAL runs until the end of onData; PRE_PROCESSING ends in onUrlLoaded, RESPONSE runs
        // from there to onFinished, and POST_PROCESSING runs from onFinished to the end of onData.
        adTracker.recordStart(LatencyMetric.PRE_PROCESSING_TIME);

        // パーミッションに関するチェック
        if (!PermissionUtils.hasInternetPermission(context)) {
            AdLog.logWarning("Missing permission: INTERNET");
            // Error 101 is reported and nothing is sent over the network.
            notifyError(new AdErrorInfo(101, "Missing permission: INTERNET"));
            return;
        }

        // 広告ユニットID取得の為のインスタンスを取得
        // - インスタンスが無い場合はリクエストエラー
        final String unitId = getAdUnitId();
        // Only null is rejected here; an empty unit ID is still sent to the scheduler.
        if (unitId == null) {
            AdLog.logWarning("Ad unit ID is null");
            notifyError(new AdErrorInfo(102, "Ad unit ID is null"));
            return;
        }

        // リクエスト結果からイベントを処理するクラスのインスタンスを準備
        // - MainThreadで処理するようにpostする
        final PageListener request = new PageListener() {
            // Maps the status code to an error code: 401 appends an authentication note and gives
            // 108, 500 appends a server note and gives 111, 200 keeps the message and gives 110,
            // and any other code gives 112.
            @Override
            public void onEvent(int code, int method, String message) {
                // ステータスコードにより、エラーメッセージを変更する
                int errorCode = 0;
                switch (code) {
                    case 401:
                        message += " because of AccessToken authentication error.";
                        errorCode = 108;
                        break;
                    case 500:
                        message += " because of ad server system error.";
                        errorCode = 111;
                        break;
                    case 200:
                        errorCode = 110;
                        break;
                    default:
                        errorCode = 112;
                        break;
                }
                notifyError(new AdErrorInfo(errorCode, message));
            }

            @Override
            public void onUrlLoaded(URL url) {
                // Records the unit, the request host and the test flag, then moves the timer from
                // pre-processing to waiting for the response.
                adTracker.setRequestInfo(new RequestInfoData(unitId, url.getHost(), testMode));
                adTracker.recordEnd(LatencyMetric.PRE_PROCESSING_TIME);
                adTracker.recordStart(LatencyMetric.RESPONSE_TIME);
            }

            @Override
            public void onData(final AdResponseData responseData) {
                // Runs on the calling thread before the post; the client's stored script changes
                // only when updateJs reports success.
                String omSdkJs = responseData.getOmsdkJs();
                if (!TextUtils.isEmpty(omSdkJs)) {
                    OmSdkJsLoader loader = new OmSdkJsLoader(context);
                    if (loader.updateJs(omSdkJs)) {
                        NativeAdClient.this.omSdkJs = loader.getJsContent();
                        AdLog.logDebug(String.format("Request for OM SDK JS completed."));
                    } else {
                        AdLog.logError(String.format("Request for OM SDK JS failed."));
                    }
                }


                // MainThreadで処理する
                ThreadUtils.postToMain(new Runnable() {
                    // Everything below runs on the main thread, so ads, adIterator and the
                    // listener calls change there.
                    @Override
                    public void run() {
                        // 結果の中からAD_TYPEを取得
                        // - AD_TYPEが無い場合は不正なデータ構造エラー
                        final String type = responseData.getAdType();
                        // A missing or unsupported type ends handling with error 103; the text
                        // uses "null" for a missing type.
                        if (!isSupportedAdType(type)) {
                            final String message = "YJNativeAdClient does not support this AdType : " + (type == null ? "null" : type);
                            AdLog.logWarning(message);
                            notifyError(new AdErrorInfo(103, message));
                            return;
                        }

                        // 結果をパースして広告のリストをインスタンス化する
                        // - 広告のリストを取得出来ない場合は不正なデータ構造エラー
                        ads = AdResponseParser.parse(responseData);
                        // A null list from the parser means the response could not be read; it is
                        // reported as error 104.
                        if (ads == null) {
                            AdLog.logWarning("Failed to parse AD JSON");
                            notifyError(new AdErrorInfo(104, "Failed to parse AD JSON"));
                            return;
                        }

                        // 各広告にアイコンとOM SDK JSを設定
                        IconFactory factory = new IconFactory();
                        // All ads share one IconFactory and each gets the client's current OM SDK
                        // script, which may be null if no script was ever loaded.
                        for (NativeAdData ad : (List<NativeAdData>) ads) {
                            ad.prepareIcon(factory);
                            ad.setOmSdkJs(NativeAdClient.this.omSdkJs);
                        }

                        // Checked once after the loop; if the shared factory ended up with no
                        // icon, the whole response fails with error 105.
                        if (factory.getIcon() == null) {
                            AdLog.logWarning("Failed to create iIcon");
                            notifyError(new AdErrorInfo(105, "Failed to create iIcon"));
                            return;
                        }

                        for (NativeAdData ad : (List<NativeAdData>) ads) {
                            // Only ads with the survey template ID are checked; the first one that
                            // fails aborts the whole response.
                            if (!"randf_survey_001".equals(ad.getTemplateId()))
                                continue;
                            QuestionList surveyData = ad.getSurveyData();
                            // Survey data without a check image or right-arrow image gives error
                            // 105; null survey data falls through to validateAd, which returns
                            // false and gives error 107.
                            if (surveyData != null && ((surveyData.getCheckImage() == null) || (surveyData.getRightArrowImage() == null))) {
                                AdLog.logWarning("Failed to create CheckImage or rightArrowImage");
                                notifyError(new AdErrorInfo(105, "Failed to create CheckImage or rightArrowImage"));
                                return;
                            } else {
                                if (!validateAd(ad)) {
                                    notifyError(new AdErrorInfo(107, "InBannerSurveyData is null"));
                                    return;
                                }
                            }
                        }
                        // The ad type is stored only after every ad passed the checks above.
                        setAdType(responseData.getAdType());

                        // Overwrites the shared cookie with whatever this response carries,
                        // including null.
                        setGlobalAccessToken(responseData.getACookie());

                        // 広告を取得するIteratorをセット
                        // - adIteratorは広告を取得するインテレータで、メンバーとして保持
                        adIterator = ads.iterator();

                        // Global提供広告のため、
                        // adServingIdが返ってきたら、計測タグの設置を行う
                        String adServingId = StringConstants.NULL_STRING;
                        // Only the first ad with a non-empty serving ID counts; its unit ID
                        // becomes the key passed to setupTracking.
                        boolean isGlobalAd = false;
                        for (NativeAdData ad : (List<NativeAdData>) ads) {
                            if (!TextUtils.isEmpty(ad.getAdServingId())) {
                                adServingId = ad.getAdUnitId();
                                isGlobalAd = true;
                                break;
                            }
                        }

                        if (isGlobalAd) {
                            // An empty unit ID stops handling with error 106, so the success
                            // callback and the latency report are skipped.
                            if (TextUtils.isEmpty(adServingId)) {
                                AdLog.logWarning("Ad unit ID returned by ad server is null");
                                notifyError(new AdErrorInfo(106, "Ad unit ID returned by ad server is null"));
                                return;
                            }
                            setupTracking(context, adServingId);
                        }

                        // The return value is ignored; a null list sends no beacons.
                        trackImpressions(responseData.getMimpsList());

                        // Success is posted before the measurement data is filled in, so the app
                        // may read ads while the report is still being built.
                        notifySuccess();

                        // 計測結果送信のためレスポンス情報を登録
                        adTracker.setResponseInfo(new ResponseInfoData(responseData));

                        // 計測結果送信のため広告案件情報を登録
                        String creativeId = null;
                        // creativeId stays null when no ad is a measurement target; otherwise it
                        // is the template ID of the first one.
                        if (ads != null) {
                            for (int i = 0; i < ads.size(); i++) {
                                NativeAdData currentData = (NativeAdData) ads.get(i);
                                if (currentData.isMeasurementTarget()) {
                                    creativeId = currentData.getTemplateId();
                                    break;
                                }
                            }
                        }
                        adTracker.setAdInfo(new AdInfoData(creativeId));

                        // 計測結果送信
                        // - 後処理計測も完了させる
                        adTracker.recordEnd(LatencyMetric.POST_PROCESSING_TIME);
                        // Only the full success path reaches sendReport; each earlier error return
                        // leaves the timers running without a report.
                        adTracker.recordEnd(LatencyMetric.TOTAL_TIME);
                        adTracker.sendReport();
                    }
                });
            }

            // Runs when the response has finished loading, moving the timer from waiting for the
            // response to post-processing.
            @Override
            public void onFinished() {
                // 次の処理の計測
                adTracker.recordEnd(LatencyMetric.RESPONSE_TIME);
                adTracker.recordStart(LatencyMetric.POST_PROCESSING_TIME);
            }
        };

        // 端末がロック状態の場合は50ミリ秒後にワーカースレッドで再確認し、ロックが解除されていればリクエストを行う
        if (isKeyguardLocked()) {
            // A new HandlerThread is made for each locked request and quits as soon as its delayed
            // Runnable runs, so it serves one 50 ms check.
            final HandlerThread delayedThread = new HandlerThread("adsdk_ThreadUtil_delayedExecOnWorker");
            delayedThread.start();
            Handler delayed = new Handler(delayedThread.getLooper());
            delayed.postDelayed(new Runnable() {
                @Override
                public void run() {
                    delayedThread.quit();
                    // A device still locked after 50 ms gives error 113 and no request; there is
                    // no further retry.
                    if (isKeyguardLocked()) {
                        AdLog.logWarning("Screen is locking.");
                        notifyError(new AdErrorInfo(113, "Screen is locking."));
                    } else {
                        // Builds the same AdRequestData as the unlocked path, using the fields as
                        // they are when the delay ends.
                        new RequestScheduler().dispatch(
                                new AdRequestData(context, unitId, accessToken, "8.32.1", adTypeParam, customParams,
                                        requestedCount, adInfo == null? null : adInfo.getId(), adInfo == null? null : adInfo.isLimitAdTrackingEnabled(), adContentType, testMode, request));
                    }
                }
            }, 50L);
            // Returning here keeps the request from also being dispatched right away below.
            return;
        }
        // When the device is unlocked, the request is dispatched at once from the calling thread.
        new RequestScheduler().dispatch(
                new AdRequestData(context, unitId, accessToken, "8.32.1", adTypeParam, customParams, requestedCount,
                        adInfo == null? null : adInfo.getId(), adInfo == null? null : adInfo.isLimitAdTrackingEnabled(), adContentType, testMode, request));
    }

    /**
     * Posts onFinished to the main thread, with the same null checks before and after the post as
     * notifyError.
     */
    public void notifySuccess() {
        if (listener == null) {
            return;
        }
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                AdCallback l = listener;
                if (l != null) {
                    l.onFinished();
                }
            }
        });
    }

    /**
     * Returns false for a null list and true for an empty one; otherwise sends one beacon per
     * non-empty URL with the shared cookie and returns true whatever the sends do.
     */
    public boolean trackImpressions(List<String> urls) {
        if (urls == null) {
            return false;
        }
        if (urls.isEmpty()) {
            return true;
        }

        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            RequestHeaders header = new RequestHeaders(url, "YJAd-ANDROID", "8.32.1");
            header.setCookie(globalAccessToken);
            Map headerMap = header.buildHeaders();

            BeaconRequestData requestData = new BeaconRequestData(url, headerMap, null, false);
            BeaconSender.send(requestData);
        }
        return true;
    }

    public void setupTracking(Context context, String adUnitIdFromAd) {
        // Activates the OM SDK helper first, then registers the ad's unit ID with
        // FriendlyObstructionStore.
        OmSdkHelper.activate(context);
        FriendlyObstructionStore.register(context, adUnitIdFromAd);
    }

    /**
     * Only logs that a token was set, not its value.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        AdLog.logDebug("Set AccessToken");
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setListener(AdCallback listener) {
        this.listener = listener;
    }

}// end class
