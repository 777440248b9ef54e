/*
 * Reads device identifiers for ad use. fetchAdvertisingInfo asks Google Play services for the
 * advertising ID info, and the caller then passes the returned Info to getAdvertisingId and
 * isOptOutEnabled, which read and log its fields. getAndroidId reads ANDROID_ID from secure
 * settings on its own path and falls back to a fixed constant. The class keeps no state, so these
 * calls can come in any order.
 */
package app.aag

import android.content.Context
import android.provider.Settings
import app.util3.AdLogger
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException

/**
 * 広告IDに関する機能を担う。
 */
class AdvertisingIdProvider() {

    companion object {
        /**
         * Fixed value returned by getAndroidId when the settings lookup yields null.
         */
        const val DUMMY_ANDROID_ID = "9774d56d682e549c"
    }

    /**
     * Advertising ID 情報を取得する。取得できない場合は null を返す。
     */
    fun fetchAdvertisingInfo(context: Context): AdvertisingIdClient.Info? {
        // Stays null if any of the four caught exception types is thrown, so callers must
        // null-check before passing it to getAdvertisingId or isOptOutEnabled.
        var adInfo: AdvertisingIdClient.Info? = null
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.applicationContext)
        } catch (e: RuntimeException) {
            AdLogger.warn("Can't get Advertising ID by " + e.javaClass.name)
        } catch (e: GooglePlayServicesRepairableException) {
            AdLogger.warn("Can't get Advertising ID by " + e.javaClass.name)
        } catch (e: IOException) {
            AdLogger.warn("Can't get Advertising ID by " + e.javaClass.name)
        } catch (e: GooglePlayServicesNotAvailableException) {
            AdLogger.warn("Can't get Advertising ID by " + GooglePlayServicesNotAvailableException::class.java.name)
        }

        return adInfo
    }

    fun getAdvertisingId(info: AdvertisingIdClient.Info): String? {
        val aid = info.id
        AdLogger.debug("Advertising ID is : $aid")
        return aid
    }

    fun isNull(aid: String?): Boolean {
        if (aid == null) {
            return true
        }
        return false
    }

    fun getAndroidId(context: Context): String {
        var adid = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        // エミュレータ向け：nullの場合はダミー値を使用する
        if (isNull(adid)) {
            AdLogger.warn("Use Dummy ANDROID_ID when executing on emulator")
            adid = DUMMY_ANDROID_ID
        }

        AdLogger.debug("ANDROID_ID is : $adid")
        return adid
    }

    /**
     * Optout情報を取得する。
     */
    fun isOptOutEnabled(info: AdvertisingIdClient.Info): Boolean {
        // The limit-ad-tracking flag from Play services; true means the user chose to limit ad
        // tracking.
        val optout = info.isLimitAdTrackingEnabled
        AdLogger.debug("optout is : $optout")
        return optout
    }

}
