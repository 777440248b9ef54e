/*
 * Builds and caches a user agent string made of the WebView's default user agent, then
 * "package/versionName" for the app, then a fixed player library version. A WebView is created
 * only when no value is cached. If reading the app info fails, that part is left out. Any other
 * failure returns null.
 */
package app.web

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebView

import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting

class UserAgentProvider(
    private val context: Context
) {
    companion object {
        /**
         * Lives in the companion, so every instance shares one value; once set it is never
         * rebuilt, and a failed attempt is not stored, so the next call tries again.
         */
        private var cachedUserAgent: String? = null
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun describeApp(context: Context): String {
        // API 33 added the PackageInfoFlags overload, and the int-flag form is deprecated there,
        // so the overload is chosen by SDK level.
        val packageInfo: PackageInfo =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getPackageInfoApi33(context)
            } else {
                getPackageInfoLegacy(context)
            }
        val packageName = packageInfo.packageName
        val packageVersionName = packageInfo.versionName
        // A null versionName becomes the text "null", as in "pkg/null".
        return "${packageName}/${packageVersionName}"
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun getPackageInfoApi33(context: Context): PackageInfo {
        return context.packageManager.getPackageInfo(
            context.packageName,
            PackageManager.PackageInfoFlags.of(0)
        )
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getPackageInfoLegacy(context: Context): PackageInfo {
        return context.packageManager.getPackageInfo(context.packageName, 0)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getYvpVersion(): String {
        return "jp.co.weltalin.android.yvp/4.5.0"
    }

    fun getUserAgent(): String? {
        // A cached value returns at once; otherwise any exception from creating the WebView or
        // reading its settings returns null.
        return cachedUserAgent ?: try {
            val webView = createWebView()

            buildUserAgent(webView).also {
                cachedUserAgent = it
            }
        } catch (e: Exception) {
            null
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun buildUserAgent(webView: WebView): String {
        // Order is fixed: "<WebView UA> pkg/1.0 jp.co.weltalin.android.yvp/4.5.0" when app info is
        // readable, otherwise only the WebView part and the version.
        var userAgent = readUserAgent(webView)
        try {
            userAgent += " ${describeApp(context)}"
        } catch (e: Exception) {
            // app info is left out if it can't be read
        }
        userAgent += " ${getYvpVersion()}"

        return userAgent
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun readUserAgent(webView: WebView): String {
        return webView.settings.userAgentString
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun createWebView(): WebView {
        return WebView(context)
    }
}
