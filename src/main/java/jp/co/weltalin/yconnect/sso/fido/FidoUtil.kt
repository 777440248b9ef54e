/*
 * Decides whether on-device FIDO2 verification can be used and whether to promote it, and records
 * per-user failure and promotion timestamps. mayVerifyAvailable and shouldDisplayPromotion both
 * first ask the FIDO2 client for a user-verifying platform authenticator, then check login state.
 * shouldDisplayPromotion also reads the per-user FidoLog and applies the configured display
 * interval. updateAndShareFidoLog writes that same log: it merges the given timestamps into the
 * stored entry, saves it, and passes its text form with stored tokens to SharedDataSaver.
 */
package jp.co.weltalin.yconnect.sso.fido

import android.content.Context
import fido.promotion.AuthenticatorResponseParser
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.data.storage.FidoLogList.FidoLog
import jp.co.weltalin.yconnect.sdk.SharedData
import kotlinx.coroutines.tasks.await
import app.session.CookieHelper
import sharedata.SharedDataSaver
import auth.storage.DataStorage
import net.calnovan.AppLogger
import jp.co.weltalin.yconnect.common.TimeUtils

object FidoUtil {

    private val TAG: String = FidoUtil::class.java.simpleName

    private fun logUpdatedFidoLog(updatedFidoLog: FidoLog) {
        AppLogger.log(TAG, "[updateAndShareFidoLog] updated:$updatedFidoLog")
    }

    suspend fun mayVerifyAvailable(context: Context): Boolean {
        val ymanager = YJLoginManager.getInstance()
        // runCatching turns both a thrown exception and a failed awaited task into false, so a
        // failing FIDO client counts as no authenticator.
        if (!runCatching { AuthenticatorResponseParser.getFido2ApiClient2(context).isUserVerifyingPlatformAuthenticatorAvailable.await() }.getOrDefault(false)) {
            AppLogger.log(TAG, "[isVerifyAvailable] authenticator not available ")
            return false
        }
        // A missing ID token or cookie counts as logged out even when isLoggedIn is true.
        if (!YJLoginManager.isLoggedIn(context) || ymanager.getIdToken(context) == null || CookieHelper.getYahooCookie(context) == null) {
            AppLogger.log(TAG, "[isVerifyAvailable] not login")
            return false
        }
        return true
    }

    suspend fun shouldDisplayPromotion(context: Context): Boolean {
        val ymanager = YJLoginManager.getInstance()
        if (!ymanager.localAuthenticationPromotionOptions.promotionEnabled) {
            AppLogger.log(TAG, "[isPromotionTarget] unable promotion.")
            return false
        }
        if (!runCatching { AuthenticatorResponseParser.getFido2ApiClient2(context).isUserVerifyingPlatformAuthenticatorAvailable.await() }.getOrDefault(false)) {
            AppLogger.log(TAG, "[isPromotionTarget] authenticator not available.")
            return false
        }
        val currentYid = ymanager.getCurrentYid(context)
        if (!YJLoginManager.isLoggedIn(context) || currentYid == null) {
            AppLogger.log(TAG, "[isPromotionTarget] not login.")
            return false
        }
        val dataStorage = DataStorage.getInstance()
        val fidoLog = dataStorage.getFidoLog(context, currentYid)
        // With no stored log the user has never used FIDO, so the promotion is shown with no
        // interval check.
        if (fidoLog == null) {
            AppLogger.log(TAG, "[isPromotionTarget] promotion target. never used fido.")
            return true
        }
        // A zero lastFailureTime blocks the promotion, so a user who has a log is only promoted
        // again once a failure time is recorded.
        if (fidoLog.lastFailureTime == 0L) {
            AppLogger.log(TAG, "[isPromotionTarget] lastFailureTime is 0.")
            return false
        }
        val currentTimeMillis = TimeUtils.currentTimeMillis()
        // A non-positive interval means the promotion may be shown again right away
        val interval = if (ymanager.localAuthenticationPromotionOptions.displayInterval > 0L) ymanager.localAuthenticationPromotionOptions.displayInterval else 0L
        // Example: lastPromotionTime 1000 and interval 500 give 1500; at now 1499 the check
        // returns false, and at 1500 it returns true because the comparison is strict.
        val nextPromotionTime = fidoLog.lastPromotionTime + interval
        return if (currentTimeMillis < nextPromotionTime) {
            AppLogger.log(TAG, "[isPromotionTarget] now:$currentTimeMillis next promotion time:$nextPromotionTime.")
            false
        } else {
            AppLogger.log(TAG, "[isPromotionTarget] promotion target. next promotion time is satisfied.")
            true
        }
    }


    fun updateAndShareFidoLog(
        applicationContext: Context,
        lastFailureTime: Long? = null,
        lastPromotionTime: Long? = null,
    ) {
        // Returns before any storage access when there is nothing to record.
        if (lastFailureTime == null && lastPromotionTime == null) return

        val dataStorage = DataStorage.getInstance()
        // Without a logged-in yid nothing is saved or shared.
        val loginYid = dataStorage.getLoginYid(applicationContext) ?: return
        val storedFidoLog = dataStorage.getFidoLog(applicationContext, loginYid)
        val currentTime = TimeUtils.currentTimeMillis()
        // A missing log starts with both constructor arguments set to the current time before the
        // given values are applied.
        val fidoLog = storedFidoLog?.copy() ?: FidoLog(currentTime, currentTime)
        // Only non-null arguments overwrite a field; the other field keeps its stored or initial
        // value.
        lastFailureTime?.let { fidoLog.lastFailureTime = it }
        lastPromotionTime?.let { fidoLog.lastPromotionTime = it }
        dataStorage.saveFidoLog(applicationContext, loginYid, fidoLog)

        // The shared payload carries the stored tokens and snonce together with the log's string
        // form.
        val sharedData = SharedData(
            dataStorage.getV1SharedIdToken(applicationContext),
            dataStorage.getSnonce(applicationContext),
            dataStorage.getV2SharedIdToken(applicationContext),
            fidoLog.toString()
        )
        val sharedDataSaver = SharedDataSaver(applicationContext)
        sharedDataSaver.save(sharedData) {
            logUpdatedFidoLog(fidoLog)
        }
    }
}
