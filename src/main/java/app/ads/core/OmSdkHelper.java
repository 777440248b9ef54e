/*
 * Static wrappers around OmSdkBridge that run open measurement for a NativeAdData: each checks the
 * ad data, its OM SDK JS, its verification scripts and its session, then calls the bridge and logs
 * the result. Every method is synchronized on the class, so the calls run one at a time.
 * startMeasurement and startMeasurementWithOptions both funnel into startMeasurementWithScript,
 * which resumes an existing session or registers a new one on the ad data. Pause, finish and video
 * click each need that stored session, so a successful start must come first.
 */
package app.ads.core;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import ads.log.AdLog;
import ads.log.MaskUtils;
import app.sportsdata.nativead.NativeAdData;
import ads.omsdk.FriendlyObstruction;
import ads.omsdk.OmSdkBridge;

public final class OmSdkHelper {

    /**
     * Returns the bridge's activation result unchanged, logging success at debug level and failure
     * at error level.
     */
    public static synchronized boolean activate(Context context) {

        boolean isOmSDKActivated = OmSdkBridge.activate(context);
        if (isOmSDKActivated) {
            AdLog.logDebug("OM SDK activation success.");
            return true;
        } else {
            AdLog.logError("OM SDK activation failed.");
            return false;
        }
    }

    /**
     * Returns false for null data, empty OM SDK JS (logged only at info), a null session or a
     * bridge failure. The session reference stays on the ad data, so a later start on the same
     * data takes the resume path.
     */
    public static synchronized boolean finishMeasurement(NativeAdData nativeAdData) {
        if (nativeAdData == null) {
            AdLog.logError("Fail to finishMeasurement due to null nativeAdData.");
            return false;
        }
        
        // These are cleared before the JS and session checks, so the stored tracking view and
        // obstructions are dropped even when the call returns false.
        nativeAdData.setTrackingView(null);
        nativeAdData.setObstructions(null);

        if (!checkJsScript(nativeAdData, "finishing a measurement")) {
            return false;
        }

        if (!checkSession(nativeAdData, "finishing a measurement")) {
            return false;
        }

        boolean isOmSDKSessionFinished = OmSdkBridge.finishSession(nativeAdData.getOmSdkSession());

        if (isOmSDKSessionFinished) {
            AdLog.logDebug("FinishMeasurement success,Ad UnitId:" + nativeAdData.getAdUnitId() + ",Ad Title:" + nativeAdData.getTitle() + ".");
            return true;
        } else {
            AdLog.logError("FinishMeasurement failed,Ad UnitId:" + MaskUtils.maskText(nativeAdData.getAdUnitId()) + ",Ad Title:" + nativeAdData.getTitle() + ".");
            return false;
        }
    }


    /**
     * Unlike the single form, an entry with empty JS is logged and treated as fine. Only a null
     * entry, a null session or a bridge failure makes the result false, and every entry is still
     * processed after a failure. Example: [empty-JS ad, ad whose session finishes] gives true;
     * [null, ad whose session finishes] gives false.
     */
    public static synchronized boolean finishMeasurements(List<NativeAdData> nativeAdDataList) {

        if (nativeAdDataList == null) {
            AdLog.logError("Fail to finishMeasurement due to null nativeAdDataList.");
            return false;
        }

        if (nativeAdDataList.isEmpty()) {
            AdLog.logError("Fail to finishMeasurement due to empty nativeAdDataList.");
            return false;
        }

        // allNativeDataChecked records entries that could not be tried (a null entry or a null
        // session), while allSessionsFinished records bridge failures.
        boolean allSessionsFinished = true;
        boolean allNativeDataChecked = true;

        for (int adIndex = 0; adIndex < nativeAdDataList.size(); adIndex++) {
            if (nativeAdDataList.get(adIndex) == null) {
                AdLog.logError("FinishMeasurement skipped due to null NativeAdData,index:[" + adIndex + "].");
                allNativeDataChecked = false;
            }else {
                nativeAdDataList.get(adIndex).setTrackingView(null);
                nativeAdDataList.get(adIndex).setObstructions(null);

                if (TextUtils.isEmpty(nativeAdDataList.get(adIndex).getOmSdkJs())) {
                    AdLog.logInfo("FinishMeasurement skipped due to null or empty OM SDK JS,Ad UnitId:" + MaskUtils.maskText(nativeAdDataList.get(adIndex).getAdUnitId()) + ",Ad Title:" + nativeAdDataList.get(adIndex).getTitle() + ".");
                }else if (nativeAdDataList.get(adIndex).getOmSdkSession() == null) {
                    AdLog.logError("FinishMeasurement skipped due to null OmsdkSession,index:[" + adIndex + "],Ad UnitId:" + MaskUtils.maskText(nativeAdDataList.get(adIndex).getAdUnitId()) + ",Ad Title:" + nativeAdDataList.get(adIndex).getTitle() + ".");
                    allNativeDataChecked = false;
                } else if (!OmSdkBridge.finishSession(nativeAdDataList.get(adIndex).getOmSdkSession())) {
                    AdLog.logError("FinishMeasurement failed,index:[" + adIndex + "],Ad UnitId:" + MaskUtils.maskText(nativeAdDataList.get(adIndex).getAdUnitId()) + ",Ad Title:" + nativeAdDataList.get(adIndex).getTitle() + ".");
                    allSessionsFinished = false;
                }
            }
        }

        if (allSessionsFinished && allNativeDataChecked) {
            AdLog.logDebug("FinishMeasurement<List> success.");
            return true;
        }else {
            return false;
        }
    }

    /**
     * Null guard used only by sendVideoClick; the other entry points check for null inline.
     */
    private static synchronized boolean checkNativeAdData(NativeAdData nativeAdData, String omOperation) {
        if (nativeAdData == null) {
            AdLog.logError("Fail to execute " + omOperation + " due to  the null nativeAdData.");
            return false;
        }

        return true;
    }

    /**
     * Precondition: nativeAdData must be non-null because it is dereferenced directly, and every
     * caller checks this first. A missing JS is logged at info rather than error.
     */
    private static synchronized boolean checkJsScript(NativeAdData nativeAdData, String omOperation) {
        if (TextUtils.isEmpty(nativeAdData.getOmSdkJs())) {
            AdLog.logInfo("Fail to execute " + omOperation + " due to the null or empty OM SDK JS,Ad UnitId:" + MaskUtils.maskText(nativeAdData.getAdUnitId()) + ",Ad Title:" + nativeAdData.getTitle() + ".");
            return false;
        }

        return true;
    }

    /**
     * Has the same non-null precondition as checkJsScript, and returns false while no session has
     * been stored on the ad data.
     */
    private static synchronized boolean checkSession(NativeAdData nativeAdData, String omOperation) {
        if (nativeAdData.getOmSdkSession() == null) {
            AdLog.logError("Fail to execute " + omOperation + " due to the null OM SDK Session,Ad UnitId:" + MaskUtils.maskText(nativeAdData.getAdUnitId()) + ",Ad Title:" + nativeAdData.getTitle() + ".");
            return false;
        }

        return true;
    }

    /**
     * Needs non-null data and context, non-empty JS and an existing session. Unlike finish, it
     * leaves the tracking view and obstructions in place.
     */
    public static synchronized boolean pauseMeasurement(NativeAdData nativeAdData, Context context) {
        if( (nativeAdData == null) || (context == null) ){
            AdLog.logError("Fail to pauseMeasurement due to null YJNativeAdData or null context.");
            return false;
        }

        if(!checkJsScript(nativeAdData, "pausing a measurement")){
            return false;
        }

        if(!checkSession(nativeAdData, "pausing a measurement")){
            return false;
        }

        if(OmSdkBridge.pauseMeasurement(nativeAdData.getOmSdkSession(),context)){
            AdLog.logDebug("PauseMeasurement success,Ad UnitId:" + nativeAdData.getAdUnitId() + ",Ad Title:" + nativeAdData.getTitle() + ".");
            return true;
        }else {
            AdLog.logError("PauseMeasurement failed,Ad UnitId:" + MaskUtils.maskText(nativeAdData.getAdUnitId()) + ",Ad Title:" + nativeAdData.getTitle() + ".");
            return false;
        }
    }

    /**
     * Passes a null obstruction array, not an empty one, on through startMeasurementWithOptions.
     */
    public static synchronized boolean startMeasurement(NativeAdData nativeAdData, View view) {
        return startMeasurementWithOptions(nativeAdData, view, null);
    }

    /**
     * Returns true once a session is resumed or newly registered, and the impression's outcome is
     * only logged. An existing session is resumed without rechecking the JS or the scripts. The
     * new-session path creates new Handler(), which binds to the calling thread's Looper, so that
     * thread must have one.
     */
    public static synchronized boolean startMeasurementWithScript(final NativeAdData nativeAdData, View view, String customReferenceData, FriendlyObstruction... options) {
        if (nativeAdData == null || view == null) {
            AdLog.logError("Fail to startMeasurement due to null YJNativeAdData or null target view.");
            return false;
        }

        // Video content means a non-empty video URL, which decides whether the view and
        // obstructions are stored. The flag is also passed to registerView and sendImpression.
        final boolean isVideoContent = TextUtils.isEmpty(nativeAdData.getVideoUrl()) ? false : true;
        String successDebugLog = isVideoContent ? "StartMeasurement with video content,Ad UnitId:" + nativeAdData.getAdUnitId() + ",Ad Title:" + nativeAdData.getTitle() + "." : "StartMeasurement with static ad content,Ad UnitId:" + nativeAdData.getAdUnitId() + ",Ad Title:" + nativeAdData.getTitle() + ".";
        AdLog.logDebug(successDebugLog);

        // Resume path: an existing session is reused, so repeated start calls after a pause never
        // register a second session.
        if (nativeAdData.getOmSdkSession() != null) {
            if (isVideoContent) {
                nativeAdData.setTrackingView(view);
                nativeAdData.setObstructions(options);
            }
            boolean resumeMeasurementResult = OmSdkBridge.resumeMeasurement(nativeAdData.getOmSdkSession(),view,options);
            if (resumeMeasurementResult) {
                AdLog.logDebug("ResumeMeasurement success,Ad UnitId:" + nativeAdData.getAdUnitId() + ",Ad Title:" + nativeAdData.getTitle() + ".");
                return true;
            } else {
                AdLog.logError("ResumeMeasurement failed,Ad UnitId:" + MaskUtils.maskText(nativeAdData.getAdUnitId()) + ",Ad Title:" + nativeAdData.getTitle() + ".");
                return false;
            }
        }

        if (!checkJsScript(nativeAdData, "starting a measurement")) {
            return false;
        }

        // Checked after the JS, so a missing JS is reported first; a null or empty script list
        // stops registration.
        if ((nativeAdData.getVerificationScripts() == null) || (nativeAdData.getVerificationScripts().isEmpty())) {
            AdLog.logError("Fail to startMeasurement due to null or empty VerificationScript,Ad UnitId:" + MaskUtils.maskText(nativeAdData.getAdUnitId()) + ",Ad Title:" + nativeAdData.getTitle() + ".");
            return false;
        }

        // Stored before registerView runs, so they remain on the ad data even if registration then
        // fails.
        if (isVideoContent) {
            nativeAdData.setTrackingView(view);
            nativeAdData.setObstructions(options);
        }

        // The returned session is stored and then tested. A failed registration leaves null on the
        // ad data, so the next start tries registering again instead of resuming.
        nativeAdData.setOmSdkSession(OmSdkBridge.registerView(view, false, isVideoContent, "8.32.1", nativeAdData.getVerificationScripts(), customReferenceData, null, nativeAdData.getOmSdkJs(), options));
        if (nativeAdData.getOmSdkSession() == null) {
            AdLog.logError("OM SDK registerView failed,Ad UnitId:" + MaskUtils.maskText(nativeAdData.getAdUnitId()) + ",Ad Title:" + nativeAdData.getTitle() + ".");
            return false;
        }

        // The runnable reads the session when it runs 500 ms later, without the class lock, so it
        // uses whatever session the ad data holds at that moment.
        Handler sendImpressionHandler = new Handler();
        sendImpressionHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean sendImpressionResult = OmSdkBridge.sendImpression(nativeAdData.getOmSdkSession(), isVideoContent);
                if (sendImpressionResult) {
                    AdLog.logDebug("OM SDK Impression success,Ad UnitId:" + nativeAdData.getAdUnitId() + ",Ad Title:" + nativeAdData.getTitle() + ".");
                } else {
                    AdLog.logError("OM SDK Impression failed,Ad UnitId:" + MaskUtils.maskText(nativeAdData.getAdUnitId()) + ",Ad Title:" + nativeAdData.getTitle() + ".");
                }

            }
        },500);


        return true;
    }

    /**
     * Adds a null custom reference data argument and forwards the obstructions unchanged.
     */
    public static synchronized boolean startMeasurementWithOptions(NativeAdData nativeAdData, View view, FriendlyObstruction... options) {
        return startMeasurementWithScript(nativeAdData, view, null, options);
    }

    /**
     * Checks only the data and the session, not the JS, and returns the bridge's click result
     * without logging it.
     */
    public static synchronized boolean sendVideoClick(NativeAdData nativeAdData) {
        if (!checkNativeAdData(nativeAdData, "sending video click event")) {
            return false;
        }

        if (!checkSession(nativeAdData, "sending video click event")) {
            return false;
        }

        return OmSdkBridge.videoInteractionClick(nativeAdData.getOmSdkSession());
    }

}
