/*
 * Contract a presenter calls to show the autoplay setting and hand over the
 * PushSettingRadioBinding once it exists.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting

import app.ad.VideoSetting
import app.databinding.PushSettingRadioBinding

interface SettingPushView: BaseView {
    /**
     * 設定を画面に表示する
     * @param setting 動画自動再生設定
     */
    fun showSetting(setting: VideoSetting)

    /**
     *
     * @param binding viewBinding
     */
    fun showBinding(binding: PushSettingRadioBinding)
}
