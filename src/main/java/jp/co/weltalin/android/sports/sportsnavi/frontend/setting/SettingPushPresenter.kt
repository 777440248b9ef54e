/*
 * Reads and writes the video autoplay setting through VideoSettingStore and passes results to the
 * attached SettingPushView; view calls are skipped when no view is attached.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting

import android.content.Context
import app.ad.VideoSetting
import app.databinding.PushSettingRadioBinding
import app.push.VideoSettingStore
import app.tracking.VideoAutoplayTracker

class SettingPushPresenter(private val repository: VideoSettingStore) :
    BasePresenter<SettingPushView>() {

    /**
     * 設定を読み取る
     * @return 動画自動再生設定
     */
    fun getSetting(): VideoSetting {
        return repository.videoSetting
    }

    /**
     * レイアウトが生成された後の処理
     * @param binding viewBinding
     */
    fun onBindingCreated(binding: PushSettingRadioBinding) {
        getView()?.showBinding(binding)
    }

    /**
     * 設定を保存する
     * @param context Context
     * @param setting 動画自動再生設定
     */
    fun saveSetting(context: Context, setting: VideoSetting) {
        // The setting is stored as the string form of its value, and the same value is reported to
        // VideoAutoplayTracker.
        repository.setVideoSetting(setting.value.toString())
        VideoAutoplayTracker(context).sendAutoplaySetting(setting.value)
    }

    /**
     * 設定を読み取り、画面に表示する
     */
    fun loadSetting() {
        val setting = repository.videoSetting
        getView()?.showSetting(setting)
    }
}
