package jp.co.weltalin.android.privacypolicyagreement.sdk.data

import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentsResponse
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.CurrentConfig

/**
 * 表示すべきものの状態を表す
 */
sealed class UiState {

    /**
     * 何も表示しない
     */
    object Hidden : UiState()

    /**
     * ローディング画面を表示する
     */
    object Loading : UiState()

    /**
     * 同意画面を表示する
     *
     * @property currentConfig 現在有効なConfig
     * @property contentsResponse Configに基づいて取得したContents
     */
    data class Display2(
        val currentConfig: CurrentConfig,
        val contentsResponse: ContentsResponse
    ) : UiState()
}
