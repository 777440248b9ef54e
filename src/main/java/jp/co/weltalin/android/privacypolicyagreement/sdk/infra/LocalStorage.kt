/*
 * Stores and reads, per GUID, an agreement flag and the date a dialog was last shown, in a
 * Preferences DataStore. Each key is the GUID plus a fixed suffix, so different GUIDs never share
 * entries. Every method catches and logs its own failure instead of throwing, and reads then
 * return null. Dates are written and parsed with the same DateJsonAdapter format.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.infra

import jp.co.weltalin.android.privacypolicyagreement.sdk.infra.adapter.DateJsonAdapter
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey as booleanKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey as stringKey
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import logging.PolicyLogger.ErrorLogs.LocalStorageErrors
import logging2.Logger
import java.util.Date

/**
 * ローカルストレージ
 */
internal class LocalStorage(
    private val logger: Logger,
    private val dataStore: DataStore<Preferences>
) {
    private object PreferenceKeys {
        internal fun agreementStatusKey(guid: String) = booleanKey(guid + "_agreementStatus")
        internal fun lastDisplayedDateKey(guid: String) = stringKey(guid + "_lastDisplayedDate")
    }

    /**
     * 同意情報を取得
     */
    suspend fun readAgreed(guid: String): Boolean? = runCatching {
        // A missing key becomes false here, so a null result from this method means only that the
        // read failed.
        dataStore.data.map { preferences ->
            preferences[PreferenceKeys.agreementStatusKey(guid)]
        }.firstOrNull() ?: false
    }.onFailure { LocalStorageErrors.logAgreementReadError() }
        .getOrNull()

    /**
     * 同意情報を保存
     */
    suspend fun writeAgreed(guid: String) {
        dataStore.runCatching {
            // Only true is ever written, so the flag can only go back to absent through
            // resetLocalStorage.
            edit { preferences ->
                preferences[PreferenceKeys.agreementStatusKey(guid)] = true
            }
        }.onFailure { LocalStorageErrors.logAgreementWriteError() }
    }

    /**
     * ダイアログの最終表示日を取得
     */
    suspend fun readLastDisplayedDate(guid: String): Date? = runCatching {
        dataStore.data.map { preferences ->
            preferences[PreferenceKeys.lastDisplayedDateKey(guid)]
        }.firstOrNull()?.let {
            // A stored string the format cannot parse throws here and is caught, so the caller
            // gets null, as with no saved date.
            DateJsonAdapter.dateFormat.parse(it)
        }
    }.onFailure { LocalStorageErrors.logLastDisplayReadError() }
        .getOrNull()

    /**
     * ダイアログの最終表示日を保存
     * @param lastDisplayedDate 最後にダイアログ表示を行った日付
     * @param guid GUID
     */
    suspend fun writeLastDisplayedDate(lastDisplayedDate: Date, guid: String) {
        dataStore.runCatching {
            edit { preferences ->
                val date = DateJsonAdapter.dateFormat.format(lastDisplayedDate)
                // Uses the same format readLastDisplayedDate parses, so the value round-trips.
                preferences[PreferenceKeys.lastDisplayedDateKey(guid)] = date
            }
        }.onFailure {
            LocalStorageErrors.logLastDisplayWriteError()
        }
    }

    /**
     * ローカルストレージに保存されたデータを初期化する
     */
    suspend fun resetLocalStorage() {
        // Clears every key in this DataStore, for all GUIDs at once.
        dataStore.runCatching { edit { it.clear() } }.onFailure { exception ->
            logger.info("Failed to reset LocalStorage. Error: ${exception.message}")
        }
    }
}
