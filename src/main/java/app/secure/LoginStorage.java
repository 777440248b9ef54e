/*
 * Wraps one named preferences file, opened through SecureStorage.open, and maps each stored item
 * to a fixed key. Most strings go through the parent's getString, putString and removeKey. Values
 * that must change together, such as the wrapped key and its flag, or a migration step's removals
 * and the next version number, are put in one editor, so a single apply stores them all. Migration
 * runs from version 0 up to LATEST_MIGRATION_VERSION, and each step method stores the version that
 * follows it. A caller compares getMigrationVersion with getLatestMigrationVersion to find the
 * next step.
 */
package app.secure;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.session.CryptoUtils;
import jp.co.weltalin.yconnect.security.keystore.YConnectSecureException;
import security.keystore.KeyStoreCipher;

/**
 * The login SDK's account-independent storage: the secret key (wrapped by the KeyStore when that
 * works), the encrypted login yid, the account key map, the shared ID tokens, the FIDO log and the
 * storage migration state. Every value except the migration state is stored as the caller
 * encrypted it.
 */
public class LoginStorage extends SecureStorage {

    /**
     * Passed to open as the storage name; every key below is stored under it.
     */
    private static final String NAME = "YConnectLoginStorage";
    /**
     * The highest version any step writes; setAccountKeyMapString is the step that stores 6.
     */
    private static final int LATEST_MIGRATION_VERSION = 6;

    /**
     * These strings are the keys saved on the device, so renaming one leaves any value already
     * saved under the old key unread.
     */
    private static final String KEY_SECRET_KEY = "secret_key";
    private static final String KEY_ENCRYPTED_FLAG = "secret_key_encrypted";
    private static final String KEY_LEGACY_SECRET_KEY = "legacy_secret_key";
    private static final String KEY_LEGACY_USER_SALT = "legacy_user_salt";
    private static final String KEY_LEGACY_USER_DATA = "legacy_user_data";
    private static final String KEY_LOGIN_YID = "login_yid";
    private static final String KEY_YID_LIST = "yid_list";
    private static final String KEY_YID_LIST_PAYLOAD = "yid_list_payload";
    private static final String KEY_YID_LIST_SALT = "yid_list_salt";
    private static final String KEY_LEGACY_LOGIN_YID = "legacy_login_yid";
    private static final String KEY_LEGACY_TOKEN = "legacy_token";
    private static final String KEY_V1_SHARED_ID_TOKEN = "v1_shared_id_token";
    private static final String KEY_V2_SHARED_ID_TOKEN = "v2_shared_id_token";
    private static final String KEY_SNONCE = "snonce";
    private static final String KEY_DATA_FLAG = "data_flag";
    private static final String KEY_FIDO_LOG = "fido_log";
    private static final String KEY_MIGRATION_FLAG = "migration_flag";
    private static final String KEY_MIGRATION_VERSION = "migration_version";

    public LoginStorage(@NonNull Context context) {
        open(context, NAME);
    }

    // region secret key
    @Nullable
    public String getSecretKeyCipher() {
        return getString(KEY_SECRET_KEY);
    }


    /** Stores the KeyStore-wrapped secret key and marks it as wrapped. */
    public void setEncryptedSecretKey(@NonNull String encryptedSecretKey) {
        // After this, isEncryptedFlagSet returns true. A key copied in by migrateLegacyData leaves
        // the flag unwritten, so for such a key it reads false.
        prefs.edit().putString(KEY_SECRET_KEY, encryptedSecretKey).putBoolean(KEY_ENCRYPTED_FLAG, true).apply();
    }

    public void clearEncryptedSecretKey() {
        // Key and flag are removed in one edit, so isEncryptedFlagSet returns false afterwards.
        prefs.edit().remove(KEY_SECRET_KEY).remove(KEY_ENCRYPTED_FLAG).apply();
    }

    public boolean isEncryptedFlagSet() {
        // Returns false when the flag was never written.
        return prefs.getBoolean(KEY_ENCRYPTED_FLAG, false);
    }

    @NonNull
    public byte[] decryptSecretKey(@NonNull String encryptedSecretKey, @NonNull KeyStoreCipher keyStoreCipher)
            throws YConnectSecureException {
        // Only delegates to CryptoUtils and touches no preference. A YConnectSecureException
        // raised while decrypting reaches the caller.
        return CryptoUtils.decryptWithKey(encryptedSecretKey, keyStoreCipher);
    }

    /** The secret key of the single-account storage of old versions, or null when there is none. */
    @Nullable
    public byte[] getLegacySecretKey(@NonNull Context context, @NonNull SessionStorage legacyStorage) {
        // TextUtils.isEmpty turns a missing value and an empty value into null alike, so
        // decodeInverted only ever receives a non-empty string.
        String legacyKey = getString(KEY_LEGACY_SECRET_KEY);
        return TextUtils.isEmpty(legacyKey) ? null : CryptoUtils.decodeInverted(legacyKey);
    }

    public void clearLegacySecretKey() {
        removeKey(KEY_LEGACY_SECRET_KEY);
    }

    /** Keeps the legacy user id, encrypted (salt and data), for the migrated account. */
    public void saveSecretKeyFields(@NonNull String salt, @NonNull String data) {
        // Salt and data go in one edit, so neither is stored without the other.
        prefs.edit().putString(KEY_LEGACY_USER_SALT, salt).putString(KEY_LEGACY_USER_DATA, data).apply();
    }

    /** Ends migration step 0: the legacy single-account data has been copied; its key stays. */
    public void migrateLegacyData(@NonNull Context context, @NonNull SessionStorage legacyStorage,
                                  @NonNull byte[] secretKey) {
        String legacyKey = getString(KEY_LEGACY_SECRET_KEY);
        SharedPreferences.Editor editor = prefs.edit();
        // The legacy key is copied only when one exists and no secret key is stored yet. Example:
        // legacy key present and secret_key empty gives a copy; both present keeps the existing
        // secret_key untouched.
        if (!TextUtils.isEmpty(legacyKey) && TextUtils.isEmpty(getSecretKeyCipher())) {
            editor.putString(KEY_SECRET_KEY, legacyKey);
        }
        // Written whether or not a key was copied, so getMigrationVersion reads 1 afterwards in
        // both cases.
        editor.putInt(KEY_MIGRATION_VERSION, 1).apply();
    }
    // endregion

    // region login yid and account list
    @Nullable
    public String getLoginYidString() {
        // Returns the string exactly as setLoginYid stored it; any decryption is left to the
        // caller.
        return getString(KEY_LOGIN_YID);
    }

    public void setLoginYid(@NonNull String encryptedYid) {
        putString(KEY_LOGIN_YID, encryptedYid);
    }

    public void clearLoginYid() {
        removeKey(KEY_LOGIN_YID);
    }

    /** The encrypted yid list (the account key map since storage version 6). */
    @Nullable
    public String getYidListCipher() {
        return getString(KEY_YID_LIST);
    }

    public void setLoginYidListString(@NonNull String encryptedList) {
        putString(KEY_YID_LIST, encryptedList);
    }

    /** Stores the account key map, encrypted with secretKey; this ends migration step 5. */
    public void setAccountKeyMapString(@NonNull String accountKeyMap, @NonNull byte[] secretKey) {
        // Unlike the other setters, this one encrypts its input itself with encryptPacked. Version
        // 6 is put in the same edit, so the new map and the finished migration are stored
        // together.
        prefs.edit().putString(KEY_YID_LIST, CryptoUtils.encryptPacked(accountKeyMap, secretKey))
                .putInt(KEY_MIGRATION_VERSION, 6).apply();
    }

    /** The yid list of storage version 1 (payload and salt stored apart). */
    @Nullable
    public String getYidListPayload() {
        return getString(KEY_YID_LIST_PAYLOAD);
    }

    @Nullable
    public String getYidListSalt() {
        return getString(KEY_YID_LIST_SALT);
    }

    /** Removes the version-1 yid list; this ends migration step 1. */
    public void removeLegacyYidList(@Nullable byte[] secretKey) {
        // Removes the same two keys as clearYidList; this step stores 2, and clearYidList stores
        // 5.
        prefs.edit().remove(KEY_YID_LIST_PAYLOAD).remove(KEY_YID_LIST_SALT)
                .putInt(KEY_MIGRATION_VERSION, 2).apply();
    }

    /** Removes the token data kept outside the accounts; this ends migration step 2. */
    public void removeLegacyTokenData(@Nullable byte[] secretKey) {
        // Removing a key that does not exist has no effect in SharedPreferences, so on a store
        // without legacy tokens this step only advances the version to 3.
        prefs.edit().remove(KEY_LEGACY_TOKEN).putInt(KEY_MIGRATION_VERSION, 3).apply();
    }

    /** Removes the old login yid entry; this ends migration step 3. */
    public void removeLegacyLoginYid(@Nullable byte[] secretKey) {
        // Like the other steps, the version 4 is written in the same edit as the removal.
        prefs.edit().remove(KEY_LEGACY_LOGIN_YID).putInt(KEY_MIGRATION_VERSION, 4).apply();
    }

    /** Removes what is left of the old yid list entries; this ends migration step 4. */
    public void clearYidList() {
        // When removeLegacyYidList already removed these keys, only the version change to 5 takes
        // effect.
        prefs.edit().remove(KEY_YID_LIST_PAYLOAD).remove(KEY_YID_LIST_SALT)
                .putInt(KEY_MIGRATION_VERSION, 5).apply();
    }
    // endregion

    // region shared values
    @Nullable
    public String getV1SharedIdToken() {
        return getString(KEY_V1_SHARED_ID_TOKEN);
    }

    public void setV1SharedIdToken(@NonNull String encryptedToken) {
        putString(KEY_V1_SHARED_ID_TOKEN, encryptedToken);
    }

    public void clearV1SharedIdToken() {
        removeKey(KEY_V1_SHARED_ID_TOKEN);
    }

    @Nullable
    public String getV2SharedIdToken() {
        return getString(KEY_V2_SHARED_ID_TOKEN);
    }

    public void setV2SharedIdToken(@NonNull String encryptedToken) {
        putString(KEY_V2_SHARED_ID_TOKEN, encryptedToken);
    }

    public void clearV2SharedIdToken() {
        removeKey(KEY_V2_SHARED_ID_TOKEN);
    }

    public void setSnonce(@NonNull String snonce) {
        // The snonce is stored as given; this class does not encrypt it.
        putString(KEY_SNONCE, snonce);
    }

    /** The snonce shared with the sibling apps (the value {@link #setSnonce} stored). */
    @Nullable
    public String getSnonce() {
        return getString(KEY_SNONCE);
    }

    public void clearSnonce() {
        removeKey(KEY_SNONCE);
    }

    public void setDataFlagValue(boolean flag) {
        // getDataFlagValue reads false both after this is called with false and when it was never
        // called.
        prefs.edit().putBoolean(KEY_DATA_FLAG, flag).apply();
    }

    public boolean getDataFlagValue() {
        return prefs.getBoolean(KEY_DATA_FLAG, false);
    }

    @Nullable
    public String getFidoLogString() {
        return getString(KEY_FIDO_LOG);
    }

    public void setFidoLogString(@NonNull String fidoLog) {
        // Replaces the whole stored log with the new string; nothing is appended.
        putString(KEY_FIDO_LOG, fidoLog);
    }
    // endregion

    // region migration
    public int getMigrationVersion() {
        // Returns 0 on a store that has never been migrated, which is where the steps begin.
        return prefs.getInt(KEY_MIGRATION_VERSION, 0);
    }

    public int getLatestMigrationVersion() {
        return LATEST_MIGRATION_VERSION;
    }

    public void setMigrationVersion(int version) {
        // Stores any number as given, with no check against LATEST_MIGRATION_VERSION.
        prefs.edit().putInt(KEY_MIGRATION_VERSION, version).apply();
    }

    public void setMigrationFlag(boolean migrated) {
        // Kept under its own key, separate from the migration version; the two are written
        // independently.
        prefs.edit().putBoolean(KEY_MIGRATION_FLAG, migrated).apply();
    }
    // endregion
}
