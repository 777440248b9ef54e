/*
 * Stores FIDO log entries under string keys in insertion order, each entry holding two Long times.
 * Gson serializes the map to JSON, taking the field names from the SerializedName annotations.
 */
package jp.co.weltalin.yconnect.data.storage

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * FIDO関連のログデータを保持するモデル。
 */
class FidoLogList : LinkedHashMap<String, FidoLogList.FidoLog>() {

    /**
     * 現在のリストを文字列化して取得する
     *
     * @return リストの文字列表現
     */
    override fun toString(): String {
        // An empty map yields an empty string rather than Gson's "{}".
        return if (this.size == 0) {
            ""
        } else {
            Gson().toJson(this)
        }
    }

    /**
     * fido関連のログを保持するクラス
     *
     * @param lastFailureTime 最後にFIDO認証が失敗した時刻
     * @param lastPromotionTime 最後にFIDO促進画面を表示した時刻
     */
    data class FidoLog(
            @SerializedName("fido_last_failure_time")
            var lastFailureTime: Long,
            @SerializedName("fido_last_promotion_time")
            var lastPromotionTime: Long)

}
