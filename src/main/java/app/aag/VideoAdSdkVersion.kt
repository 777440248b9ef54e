/*
 * Looks up the video ad SDK's name through reflection and returns an empty string if that lookup
 * fails.
 */
package app.aag

import jp.co.weltalin.android.videoads.YJVideoAdSDKVersion
import java.lang.reflect.InvocationTargetException

/**
 * 動画広告SDKのバージョンを取得するユーティリティクラス。
 */
internal object VideoAdSdkVersion {

    @JvmStatic
    fun getSdkName() : String {
        try {
            val klass = YJVideoAdSDKVersion::class.java
            val method = klass.getMethod("getName")
            // invoke with a null receiver calls getName as a static method.
            return method.invoke(null) as String
        } catch (e: ClassNotFoundException) {
        } catch (e: NoSuchMethodException) {
        } catch (e: IllegalAccessException) {
        } catch (e: InvocationTargetException) {
        }
        return ""
    }

}
