/*
 * Picks the one agreement entry that applies at a given moment and copies it, with the config-wide
 * version and timeouts, into a CurrentConfig. It returns null when Android is switched off or no
 * entry applies.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.infra

import kotlin.comparisons.compareBy as compareByFunctions
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ConfigResponse
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.CurrentConfig
import logging2.LoggerProvider
import java.util.Date

internal object ConfigSelector {

    private val logger = LoggerProvider.logger

    /**
     * [config]から有効な[CurrentConfig]を選ぶ
     *
     * @param config 選択対象
     * @param currentDate 現在時刻
     *
     * @return Androidに有効なconfigが存在すれば[CurrentConfig]を返す
     */
    fun selectCurrentConfig(config: ConfigResponse, currentDate: Date? = null): CurrentConfig? {
        // Uses Clock.now() unless a date is passed in.
        val date = currentDate ?: Clock.now()
        return if (config.isActive.android) {
            // Keeps entries whose period contains the date, both ends inclusive. Among those, the
            // latest periodStart wins. On a tie, reversing before withIndex makes the earlier
            // entry in the list rank higher: kept starts [10, 20, 20] get indexes [2, 1, 0], so
            // the first 20 (index 1) is chosen. If no entry is kept, the result is null.
            config.agreements.filter {
                try {
                    val (from, to) = it.periodStart.time to it.periodEnd.time
                    val current = date.time
                    from <= current && current <= to
                } catch (e: Exception) {
                    // 例外が発生した場合はスキップする
                    logger.error("Date Parse Failed", e)
                    false
                }
            }.asReversed().withIndex().maxWithOrNull(
                compareByFunctions(
                    { it.value.periodStart },
                    { it.index }
                )
            )?.let { (_, value) ->
                CurrentConfig(
                    agreementVersion = config.agreementVersion,
                    cacheDurationSec = value.cacheDurationSec,
                    agreementType = value.agreementType,
                    getPpaTimeout = config.timeout.getPpa,
                    putPpaTimeout = config.timeout.putPpa
                )
            }
        } else {
            null
        }
    }
}
