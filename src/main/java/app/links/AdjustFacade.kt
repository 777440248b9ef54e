/*
 * Sets up the Adjust SDK from a Context and forwards enable switches, push tokens and deep-link
 * URIs to it. The environment is sandbox when YJSSConfig.loggingEnabled is true and production
 * otherwise. Every entry point sits in the AdjustCompanion companion, and only onCreate builds an
 * AdjustConfig.
 */
package app.links

import android.content.Context
import android.content.Intent
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import jp.co.weltalin.android.sports.sportsnavi.YJSSConfig

/**
 * Adjust連携クラス
 */
class AdjustFacade {
    companion object AdjustCompanion {

        @JvmStatic
        fun onCreate(context: Context) {
            val environment: String
            if (YJSSConfig.loggingEnabled) {
                // 開発環境選択
                environment = AdjustConfig.ENVIRONMENT_SANDBOX
            } else {
                // 本番環境選択
                environment = AdjustConfig.ENVIRONMENT_PRODUCTION
            }

            val config = AdjustConfig(context, "YOUR_ADJUST_APP_TOKEN", environment)
            // シークレットIDを追加（SDK署名）
            config.setAppSecret(0L, 0L, 0L, 0L, 0L)
            Adjust.onCreate(config)
        }

        @JvmStatic
        fun setEnabled(enabled: Boolean) {
            Adjust.setEnabled(enabled)
        }

        // プッシュトークンをAdjustへ登録
        fun setPushToken(token: String, context: Context) {
            // Without @JvmStatic, Java callers reach this through AdjustFacade.AdjustCompanion
            // rather than as a static method.
            Adjust.setPushToken(token, context)
        }

        // ディープリンク処理
        @JvmStatic
        fun handleDeeplink(intent: Intent?, context: Context?) {
            // Does nothing when context is null, and likewise when the intent or its data URI is
            // null.
            context ?: return
            intent?.data?.let { Adjust.appWillOpenUrl(it, context) }
        }

    }
}
