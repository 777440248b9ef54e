/*
 * Turns the value of a response header into an area-check result code. A missing header means
 * available. A value that does not end in the result prefix plus digits means unknown. Otherwise
 * the digits left after the prefix is removed become the code.
 */
package app.areacheck

import androidx.annotation.VisibleForTesting
import jp.co.weltalin.android.yrequiredcondition.areachecker.AreaType

/**
 * エリア判定ヘッダの詳細値を取り扱うクラス
 */
internal class AreaResultHeader(headerKey: String = "X-Z-Chihaya", resultKey: String = "r=") {

    val headerName: String = headerKey

    private val resultPrefix: String = resultKey

    /**
     * エリア判定ヘッダをパースし判定結果の判定コードを返す
     * @param areaHeaderValue エリア判定ヘッダの[headerName]が指定したレスポンスヘッダの値。ヘッダがついていなければnull。
     * @return ヘッダがついていなければ[AreaType.AVAILABLE]、値に"r="が形式通りに入っていなければ[AreaType.UNKNOWN]の値。[AreaType]の範囲外の値を返すこともある。
     */
    fun parseResultCode(areaHeaderValue: String?): Int = when {
        areaHeaderValue == null -> AreaType.AVAILABLE.value
        this.matchesResultValue(areaHeaderValue).not() -> AreaType.UNKNOWN.value
        else -> areaHeaderValue
            .replace(resultPrefix, "")
            .toIntOrNull()
            ?: AreaType.UNKNOWN.value
    }

    @VisibleForTesting
    fun matchesResultValue(value: String): Boolean = value.contains(Regex("$resultPrefix[\\d]+$"))

    companion object
}
