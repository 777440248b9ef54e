/*
 * Keeps login and per-account data on the device. Each sensitive value is encrypted under one
 * app-wide secret key, which generateAndStoreKey resolves once and caches in cachedSecretKey.
 * Reads decrypt with that key and, in several cases, delete a value that fails to decrypt; writes
 * encrypt with it before handing the text to storage. One LoginStorage holds the app-wide values:
 * the current login yid, the encrypted yid list or yid-to-account-key map, shared id tokens, the
 * snonce and the FIDO log. Each account's tokens and user info sit in a SessionStorage opened
 * under that account's random key. migrateStorage rewrites older stored layouts one version step
 * at a time.
 */
package auth.storage;

import net.calnovan.AppLogger;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import app.secure.LoginStorage;
import app.secure.SessionStorage;

import app.session.CaseInsensitiveLookup;
import app.session.CryptoUtils;

import security.keystore.KeyStoreCipher;
import security.keystore.KeyStoreManager;

import app.tracking3.SensorTracker;

import token.AccessToken;

import account.AccountInfo;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.BadPaddingException;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oidc.UserInfoObject;
import jp.co.weltalin.yconnect.data.cipher.AesCipher;
import jp.co.weltalin.yconnect.core.oidc.idtoken.IdTokenException;
import jp.co.weltalin.yconnect.data.storage.AccountKeyMap;
import jp.co.weltalin.yconnect.data.storage.FidoLogList;
import jp.co.weltalin.yconnect.security.keystore.YConnectSecureException;

/**
 * Holds the cached secret key and the LoginStorage as per-instance state, so sharing one instance
 * through getInstance keeps a single key in use across callers.
 */
public final class DataStorage {
    //region 定数
    private static final String TAG = "a";
    /**
     * Set lazily by getInstance under the class lock and never reset afterwards.
     */
    private static DataStorage instance = null;
    //endregion

    private int maxAccountCount = 1; // 保持するアカウント数の最大数
    /**
     * The app-wide secret key once resolved, assigned by generateAndStoreKey and by
     * legacyToCombine and never set back to null. The public read and write methods obtain it
     * through getLoginStorageSecretKey, which returns it as soon as it is non-null.
     */
    private byte[] cachedSecretKey = null;

    /**
     * Returns the decrypted text of the stored yid-list cipher. Returns null when nothing is
     * stored or the key does not fit (BadPaddingException). The caller decides how to parse it:
     * loadLoginYidList reads it as an AccountKeyMap, while migrateFromV5ToV6 uses it to test
     * whether the map layout is already in place.
     */
    @Nullable
    private String loadAccountKeyMapString(@NonNull LoginStorage storage, @NonNull byte[] secretKey) {
        String cipherText = storage.getYidListCipher();
        if (TextUtils.isEmpty(cipherText)) {
            return null;
        }

        String decryptedData;
        try {
            decryptedData = CryptoUtils.decryptPacked(cipherText, secretKey);
        } catch (BadPaddingException e) {
            AppLogger.error(TAG, "Failed to load yid list. Secret key is invalid.");
            return null;
        }
        return decryptedData;
    }

    /**
     * Parses the decrypted yid-list text as an AccountKeyMap and returns only its keys, the yids;
     * null when there is no readable text.
     */
    @Nullable
    private List<String> loadLoginYidList(@NonNull LoginStorage storage, @NonNull byte[] secretKey) {
        String decryptedData = loadAccountKeyMapString(storage, secretKey);
        if (TextUtils.isEmpty(decryptedData)) {
            return null;
        }
        AccountKeyMap loginYidList = new AccountKeyMap(decryptedData);
        return loginYidList.getKeyList();
    }

    /**
     * Reads the same stored cipher as loadAccountKeyMapString but treats the plain text as a
     * comma-separated yid list, the layout the migration steps from version 2 onward expect.
     */
    @Nullable
    private List<String> getLoginYidListString(@NonNull LoginStorage storage, @NonNull byte[] secretKey) {
        String cipherText = storage.getYidListCipher();
        if (TextUtils.isEmpty(cipherText)) {
            return null;
        }

        String decryptedData;
        try {
            decryptedData = CryptoUtils.decryptPacked(cipherText, secretKey);
        } catch (BadPaddingException e) {
            AppLogger.error(TAG, "Failed to load yid list. Secret key is invalid.");
            return null;
        }

        if (TextUtils.isEmpty(decryptedData)) {
            return null;
        }
        // String.split drops trailing empty strings, so "a,b," yields [a, b], while "a,,b" keeps
        // an empty middle entry; text without a comma gives a one-element list.
        String[] split = decryptedData.split(",");
        List<String> result = new ArrayList<>(split.length);
        Collections.addAll(result, split);
        return result;
    }

    /**
     * Reads the yid list from the separate payload and salt fields rather than the packed cipher;
     * only cipherToPayload, the version 1 step, uses it. A missing payload, missing salt, wrong
     * key or empty result each give null, and unlike the packed readers a key failure is not
     * logged.
     */
    @Nullable
    private List<String> getYidListCipher(@NonNull LoginStorage storage, @NonNull byte[] secretKey) {
        String payload = storage.getYidListPayload();
        if (TextUtils.isEmpty(payload)) {
            return null;
        }

        String salt = storage.getYidListSalt();
        if (TextUtils.isEmpty(salt)) {
            return null;
        }

        String decryptedData;
        try {
            decryptedData = CryptoUtils.decrypt(payload, salt, secretKey);
        } catch (BadPaddingException e) {
            return null;
        }

        if (TextUtils.isEmpty(decryptedData)) {
            return null;
        }

        String[] split = decryptedData.split(",");
        List<String> result = new ArrayList<>(split.length);
        Collections.addAll(result, split);
        return result;
    }

    /**
     * The key comes from the first source that works. In order these are the cache, the
     * Keystore-wrapped copy, decodeInverted of the stored string, and finally
     * AesCipher.generateKey(). All stored values in this class are encrypted with the key returned
     * here.
     */
    @NonNull
    private synchronized byte[] generateAndStoreKey(@NonNull Context context) {
        // Re-checked under the instance lock because getLoginStorageSecretKey reads the cache
        // without it; two threads that both saw null resolve the key only once.
        if (this.cachedSecretKey != null) return this.cachedSecretKey;
        LoginStorage storage = getLoginStorage(context);
        String encryptedSecretKey = storage.getSecretKeyCipher();

        byte[] nonNullKey = null;

        // An empty stored string means no key was ever saved, so the branch below is skipped and a
        // fresh key is generated at the end.
        boolean shouldGenerate = TextUtils.isEmpty(encryptedSecretKey);

        if (!shouldGenerate) {
            if (isKeyStoreEncrypted(context)) {
                KeyStoreCipher keyStoreCipher = KeyStoreManager.getInstance(context);
                try {
                    // Keystore path: the stored string is a Keystore-wrapped key. If the unwrap
                    // returns null without throwing, nonNullKey stays null and the decodeInverted
                    // fallback below is tried on the same string.
                    nonNullKey = storage.decryptSecretKey(encryptedSecretKey, keyStoreCipher);
                } catch (YConnectSecureException e) {
                    // The wrapped key cannot be recovered, so everything encrypted under it is
                    // unreadable. The login yid, both shared id tokens and both stored key forms
                    // are cleared, a tracking event is sent when a client id is set, and a new key
                    // replaces the old one.
                    AppLogger.warn(TAG, "Failed to decrypt the SecretKey.");
                    storage.clearLoginYid();
                    storage.clearV1SharedIdToken();
                    storage.clearV2SharedIdToken();
                    storage.clearEncryptedSecretKey();
                    storage.clearLegacySecretKey();

                    String clientId = YJLoginManager.getInstance().getClientId();
                    if (!TextUtils.isEmpty(clientId)) {
                        SensorTracker tracker = new SensorTracker(context, clientId);
                        tracker.trackEvent("getSecretKey_error", e.getMessage());
                    }
                    // The new key is cached before the wrap attempt, so this process uses it
                    // either way; a failed wrap is ignored, and the key is then held in memory
                    // only.
                    nonNullKey = AesCipher.generateKey();
                    this.cachedSecretKey = nonNullKey;
                    try {
                        encryptedSecretKey = CryptoUtils.encryptWithKey(this.cachedSecretKey, keyStoreCipher);
                        storage.setEncryptedSecretKey(encryptedSecretKey);
                    } catch (YConnectSecureException ignored) {
                    }
                    return this.cachedSecretKey;
                }
            }
            // Non-Keystore path, or a Keystore unwrap that yielded null: decodeInverted reads the
            // key straight from the stored string.
            if (nonNullKey == null) {
                nonNullKey = CryptoUtils.decodeInverted(encryptedSecretKey);
            }
        }

        // Reached when nothing was stored or decoding gave null. The key generated here is only
        // cached; encryptSecretKey is what wraps the cached key with the Keystore cipher and
        // writes it to storage.
        if (nonNullKey == null) {
            nonNullKey = AesCipher.generateKey();
        }
        this.cachedSecretKey = nonNullKey;
        return nonNullKey;
    }

    /**
     * Migration from version 0, which looks for a legacy secret key held with the "default_yid"
     * session storage. With none there is nothing to carry over, so the stored version jumps
     * straight to the latest and migrateStorage skips every later step.
     */
    private void legacyToCombine(@NonNull Context context) {
        LoginStorage storage = getLoginStorage(context);
        SessionStorage sessionStorage = new SessionStorage(context, "default_yid");
        byte[] nonNullKey = storage.getLegacySecretKey(context, sessionStorage);
        if (nonNullKey == null) {
            storage.setMigrationFlag(true);
            storage.setMigrationVersion(storage.getLatestMigrationVersion());
            return;
        }

        // The legacy key becomes the app-wide key, so the data moved below stays readable without
        // re-encryption and later steps get the same key from getLoginStorageSecretKey.
        this.cachedSecretKey = nonNullKey;
        String userId = sessionStorage.getUserId(nonNullKey);
        // Per-user data is moved only when the legacy storage yields a user id; it goes into the
        // storage named by the lower-cased id, and the id encrypted under the legacy key is saved
        // with its salt into the secret-key fields.
        if (!TextUtils.isEmpty(userId)) {
            SessionStorage accountStorage = getAccountStorage(context, userId);
            accountStorage.migrateLegacy(context, sessionStorage, nonNullKey);

            CryptoUtils.CipherResult cipherResult = CryptoUtils.encrypt(userId, nonNullKey);
            storage.saveSecretKeyFields(cipherResult.getSalt(), cipherResult.getData());
        }
        // Runs whether or not a user id was found, so the app-wide legacy values are moved in both
        // cases.
        storage.migrateLegacyData(context, sessionStorage, nonNullKey);
    }

    /**
     * Migration from version 1: decrypts each listed account's legacy data, then removes the
     * payload-and-salt list. When that list is missing or unreadable the loop is skipped, but the
     * removal still runs.
     */
    private void cipherToPayload(@NonNull Context context) {
        LoginStorage storage = getLoginStorage(context);
        byte[] secretKey = this.getLoginStorageSecretKey(context);

        List<String> yidList = getYidListCipher(storage, secretKey);
        if (yidList != null) {
            for (String yid : yidList) {
                SessionStorage accountStorage = getAccountKeyStorage(context, yid);
                accountStorage.decryptLegacyData(secretKey);
            }
        }
        storage.removeLegacyYidList(secretKey);
    }

    /**
     * Migration from version 2: removes legacy token entries from each listed yid's own session
     * storage, then the app-wide legacy token data. Storages here are opened by raw yid, not by
     * account key.
     */
    private void migrateFromV2ToV3(@NonNull Context context) {
        LoginStorage storage = getLoginStorage(context);
        byte[] loginStorageSecretKey = this.getLoginStorageSecretKey(context);

        List<String> yidList = getLoginYidListString(storage, loginStorageSecretKey);
        if (yidList != null) {
            for (String yid : yidList) {
                SessionStorage accountStorage = new SessionStorage(context, yid);
                accountStorage.removeLegacyTokens(loginStorageSecretKey);
            }
        }
        storage.removeLegacyTokenData(loginStorageSecretKey);
    }

    /**
     * Migration from version 3: drops at most one account from the login yid list, then removes
     * the legacy login yid and wipes the "default_yid" storage.
     */
    private void migrateFromV3ToV4(@NonNull Context context) {
        LoginStorage storage = getLoginStorage(context);
        byte[] loginStorageSecretKey = this.getLoginStorageSecretKey(context);

        String targetDecryptedYid = null;
        // 最初に該当したアカウントをログインYID一覧から外す
        List<String> yidList = getLoginYidListString(storage, loginStorageSecretKey);
        if (yidList != null) {
            for (String yid : yidList) {
                SessionStorage accountStorage = new SessionStorage(context, yid);
                // The break stops at the first match in list order, so with [a, b] both lacking a
                // refresh token only a is cleared and removed, and b stays listed.
                if (accountStorage.isRefreshTokenEmpty()) {
                    accountStorage.clearIfEmpty(loginStorageSecretKey);
                    targetDecryptedYid = yid;
                    break;
                }
            }
        }

        // Maps an empty yid from the list to null, so removeLoginYidEntry, which rejects empty
        // input with an error log, is not called for it.
        targetDecryptedYid = !TextUtils.isEmpty(targetDecryptedYid) ? targetDecryptedYid : null;
        if (targetDecryptedYid != null) {
            this.removeLoginYidEntry(context, targetDecryptedYid);
        }

        storage.removeLegacyLoginYid(loginStorageSecretKey);

        // Wiped after the list work, so nothing of the pre-combine layout stays in that storage.
        SessionStorage defaultTokenStorage = new SessionStorage(context, "default_yid");
        defaultTokenStorage.clearAll();
    }

    /**
     * Migration from version 4: removes the per-yid secret key from each listed account's storage,
     * then clears the stored yid list itself.
     */
    private void migrateFromV4ToV5(@NonNull Context context) {
        LoginStorage storage = getLoginStorage(context);
        byte[] loginStorageSecretKey = this.getLoginStorageSecretKey(context);

        List<String> yidList = getLoginYidListString(storage, loginStorageSecretKey);
        if (yidList != null) {
            for (String yid : yidList) {
                SessionStorage accountStorage = new SessionStorage(context, yid);
                accountStorage.removeSecretKey();
            }
        }

        storage.clearYidList();
    }

    /**
     * Migration from version 5: moves from per-yid storages to storages named by a random account
     * key. The yid-to-key pairs go into an AccountKeyMap saved in place of the comma list.
     */
    private void migrateFromV5ToV6(@NonNull Context context) {
        LoginStorage storage = getLoginStorage(context);
        byte[] loginSecretKey = this.getLoginStorageSecretKey(context);

        List<String> yidList = getLoginYidListString(storage, loginSecretKey);

        String accountKeyMapString = loadAccountKeyMapString(storage, loginSecretKey);
        AccountKeyMap loginYidList = new AccountKeyMap();
        // When the stored text already loads as a non-empty map, it is re-saved through
        // setAccountKeyMapString and no storage is copied. An empty load is cleared, so the map is
        // rebuilt from the comma list below.
        if (!TextUtils.isEmpty(accountKeyMapString)) {
            loginYidList.loadJson(accountKeyMapString);
            if (loginYidList.size() > 0) {
                storage.setAccountKeyMapString(loginYidList.toString(), loginSecretKey);
                return;
            } else {
                loginYidList.clear();
            }
        }
        if (yidList != null) {
            for (String yid : yidList) {
                // Each yid gets a fresh UUID. Its old storage is copied into one opened under that
                // UUID in mode 2, the mode getYidStorage uses, so later reads find the data.
                String uuid = generateAccountKey();
                loginYidList.addEntry(yid, uuid);
                SessionStorage accountStorage = new SessionStorage(context, yid);
                SessionStorage newStorage = new SessionStorage(context, uuid, 2);
                newStorage.migrateFrom(accountStorage);
            }
        }

        // Saved before the old preference files are deleted, so the per-yid files are only dropped
        // once the map pointing at their replacements is stored.
        storage.setAccountKeyMapString(loginYidList.toString(), loginSecretKey);
        // YID毎のSharedPreferencesを削除
        if (yidList != null) {
            for (String yid : yidList) {
                // Old files are named by a fixed prefix plus the yid lower-cased with Locale.ROOT,
                // so the name does not depend on the device language.
                String prefName = "YConnectSecret4" + yid.toLowerCase(Locale.ROOT);
                context.deleteSharedPreferences(prefName);
            }
        }
    }

    /**
     * Opens the storage named by the lower-cased yid, the layout used before account keys;
     * legacyToCombine and cipherToPayload reach accounts through it. Lower-casing here uses the
     * default locale.
     */
    @NonNull
    @VisibleForTesting
    public static SessionStorage getAccountStorage(@NonNull Context context, @NonNull String yid) {
        String lowercase = yid.toLowerCase();
        return new SessionStorage(context, lowercase);
    }

    /**
     * Opens a session storage under any name and mode; getYidStorage passes an account key and
     * mode 2.
     */
    @NonNull
    @VisibleForTesting
    public static SessionStorage openAccountStorage(@NonNull Context context, @NonNull String yid, @NonNull int mode) {
        return new SessionStorage(context, yid, mode);
    }

    /**
     * Encrypts the given text with the app-wide key and overwrites the stored yid-list field.
     * addAccountKey and removeLoginYid pass AccountKeyMap text here.
     */
    private void saveLoginYidListString(@NonNull Context context, @NonNull String loginYIDListString) {
        if (loginYIDListString == null) {
            AppLogger.error(TAG, "Failed to save loginYIDListString. loginYIDListString is null.");
            return;
        }

        LoginStorage storage = getLoginStorage(context);
        byte[] secretKey = getLoginStorageSecretKey(context);
        String encryptedData = CryptoUtils.encryptPacked(loginYIDListString, secretKey);
        storage.setLoginYidListString(encryptedData);
    }

    /**
     * Writes the list comma-joined, so [a, b] is stored as the encryption of "a,b". It writes the
     * same field as saveLoginYidListString; removeLoginYidEntry uses this form.
     */
    private void saveLoginYidList(@NonNull Context context, @NonNull List<String> loginYIDList) {
        if (loginYIDList == null) {
            AppLogger.error(TAG, "Failed to save loginYIDList. loginYIDList is null.");
            return;
        }

        LoginStorage storage = getLoginStorage(context);
        byte[] secretKey = getLoginStorageSecretKey(context);
        String encryptedData = CryptoUtils.encryptPacked(TextUtils.join(",", loginYIDList), secretKey);
        storage.setLoginYidListString(encryptedData);
    }

    /**
     * A random UUID string, used both as an account key and as the name of that account's storage.
     */
    @NonNull
    private synchronized String generateAccountKey() {
        return UUID.randomUUID().toString();
    }

    /**
     * Same as getAccountStorage: the storage is named by the lower-cased yid, not by an account
     * key.
     */
    @NonNull
    private SessionStorage getAccountKeyStorage(@NonNull Context context, @NonNull String yid) {
        return getAccountStorage(context, yid);
    }

    /**
     * Each public method that touches an account's session storage opens it here. getAccountKey
     * adds a key for an unknown yid, so even reading data for a new yid creates a map entry, and
     * with maxAccountCount at 1 it evicts and clears the other account.
     */
    @NonNull
    private SessionStorage getYidStorage(@NonNull Context context, @NonNull String yid) {
        String savedAccountKey = getAccountKey(context, yid);
        return openAccountStorage(context, savedAccountKey, 2);
    }

    /**
     * Created on the first getLoginStorage call and reused after that; context arguments on later
     * calls do not create a new one.
     */
    private LoginStorage loginStorage;
    @NonNull
    private LoginStorage getLoginStorage(@NonNull Context context) {
        if (loginStorage == null) {
            loginStorage = new LoginStorage(context);
        }
        return loginStorage;
    }

    /**
     * Lazy singleton; the class-level lock makes concurrent first calls share one instance.
     */
    @NonNull
    public static synchronized DataStorage getInstance() {
        if (instance == null) {
            instance = new DataStorage();
        }
        return instance;
    }

    /**
     * Gives the yid a new account key, trims the map to maxAccountCount, saves the map and returns
     * the new key. It receives the map getAccountKey just loaded, so the save replaces the stored
     * map as a whole.
     */
    @NonNull
    private synchronized String addAccountKey(@NonNull Context context, @NonNull String yid, @NonNull AccountKeyMap loginYidMap) {
        String uuid = generateAccountKey();
        loginYidMap.addEntry(yid, uuid);
        // With maxAccountCount at 1, adding a second yid always evicts one entry. For example, a
        // map holding A plus a new B has size 2 > 1, so the entry returned by getFirstKey() is removed and
        // its data cleared. clearAccountData runs before the new map is saved, so the stored map
        // still holds the evicted yid. getAccountKey therefore finds its existing key instead of
        // adding a fresh one.
        if (loginYidMap.size() > this.maxAccountCount) {
            String oldest = loginYidMap.getFirstKey();
            loginYidMap.remove(oldest);
            clearAccountData(context, oldest);
        }
        saveLoginYidListString(context, loginYidMap.toString());
        return uuid;
    }

    /**
     * Unsynchronized fast path; while the cache is still empty, generateAndStoreKey resolves the
     * key under the lock.
     */
    private byte[] getLoginStorageSecretKey(@NonNull Context context) {
        if (this.cachedSecretKey != null) {
            return this.cachedSecretKey;
        } else {
            return generateAndStoreKey(context);
        }
    }

    //region データ取得
    @Nullable
    public FidoLogList getFidoLogList(@NonNull Context context) {
        // Read back as JSON with Gson from the text saveFidoLogList wrote with toString; unlike
        // the token fields, the log is not passed through the secret key.
        String fidoLog = getLoginStorage(context).getFidoLogString();
        if (TextUtils.isEmpty(fidoLog)) {
            return null;
        }
        return new Gson().fromJson(fidoLog, FidoLogList.class);
    }

    /**
     * Null when no one is logged in or no token is stored; otherwise the login yid's token,
     * parsed.
     */
    @Nullable
    public synchronized AccountInfo getLoginIdToken(@NonNull Context context) {
        String loginYid = getLoginYid(context);
        if (TextUtils.isEmpty(loginYid)) {
            return null;
        }
        return getIdTokenForYid(context, loginYid);
    }

    @Nullable
    public synchronized AccountInfo getIdTokenForYid(@NonNull Context context, @NonNull String yid) {
        if (TextUtils.isEmpty(yid)) {
            AppLogger.error(TAG, "Failed to load IdToken. YID is empty.");
            return null;
        }
        String idTokenString = getIdTokenString(context, yid);
        if (idTokenString == null) {
            return null;
        }

        try {
            // A stored token that does not parse is handed to deleteIdToken for removal, and null
            // is returned.
            return new AccountInfo(idTokenString);
        } catch (IdTokenException e) {
            deleteIdToken(context, yid);
            return null;
        }
    }

    @Nullable
    public synchronized String getLoginIdTokenString(@NonNull Context context) {
        String loginYid = getLoginYid(context);
        if (TextUtils.isEmpty(loginYid)) {
            AppLogger.error(TAG, "Failed to load IdTokenString. Please login.");
            return null;
        }
        return getIdTokenString(context, loginYid);
    }

    /**
     * The id token text lives in the account storage's refresh-token slot: saveIdTokenString
     * writes it there with setRefreshToken, and deleteIdTokenString clears it.
     */
    @Nullable
    public synchronized String getIdTokenString(@NonNull Context context, @NonNull String yid) {
        if (TextUtils.isEmpty(yid)) {
            AppLogger.error(TAG, "Failed to load IdTokenString. YID is empty.");
            return null;
        }

        SessionStorage accountStorage = getYidStorage(context, yid);
        String refreshToken = accountStorage.getRefreshToken();
        if (TextUtils.isEmpty(refreshToken)) {
            return null;
        }
        byte[] secretKey = getLoginStorageSecretKey(context);
        String decrypt;

        try {
            decrypt = CryptoUtils.decryptPacked(refreshToken, secretKey);
        } catch (BadPaddingException e) {
            AppLogger.error(TAG, "Failed to load IdTokenString. Secret key is invalid.");
            // A value that no longer decrypts, for example after a lost Keystore key was replaced,
            // is deleted, so later calls return null at the empty check.
            deleteIdTokenString(context, yid);
            return null;
        }
        return decrypt;
    }

    /**
     * Decrypts the current login yid. Unlike the token readers, a key failure here logs and
     * returns null but leaves the stored value in place.
     */
    @Nullable
    public synchronized String getLoginYid(@NonNull Context context) {
        LoginStorage storage = getLoginStorage(context);
        byte[] secretKey = getLoginStorageSecretKey(context);
        String loginYidString = storage.getLoginYidString();

        if (TextUtils.isEmpty(loginYidString)) {
            return null;
        }
        String decryptYid;
        try {
            decryptYid = CryptoUtils.decryptPacked(loginYidString, secretKey);
        } catch (BadPaddingException e) {
            AppLogger.error(TAG, "Failed to load login yid. Secret key is invalid.");
            return null;
        }
        return decryptYid;
    }

    @Nullable
    public synchronized String getAccountKeyMapString(@NonNull Context context) {
        LoginStorage storage = getLoginStorage(context);
        byte[] secretKey = getLoginStorageSecretKey(context);
        return loadAccountKeyMapString(storage, secretKey);
    }

    /**
     * Yids only, taken from the AccountKeyMap text; getAccountKey supplies the matching account
     * keys.
     */
    @Nullable
    public synchronized List<String> getLoginYidList(@NonNull Context context) {
        LoginStorage storage = getLoginStorage(context);
        byte[] secretKey = this.getLoginStorageSecretKey(context);
        return loadLoginYidList(storage, secretKey);
    }

    @Nullable
    public synchronized String getSnonce(@NonNull Context context) {
        return getLoginStorage(context).getSnonce();
    }

    @Nullable
    public synchronized UserInfoObject getUserInfo(@NonNull Context context) {
        String loginYid = getLoginYid(context);
        if (TextUtils.isEmpty(loginYid)) {
            AppLogger.error(TAG, "Failed to load UserInfo. Please login.");
            return null;
        }
        return getUserInfoForYid(context, loginYid);
    }

    /**
     * User info is stored as Gson JSON, encrypted into the account's session value, the same form
     * saveUserInfoForYid writes.
     */
    @Nullable
    public synchronized UserInfoObject getUserInfoForYid(@NonNull Context context, @NonNull String yid) {
        if (TextUtils.isEmpty(yid)) {
            AppLogger.error(TAG, "Failed to load UserInfo. YID is empty.");
            return null;
        }
        SessionStorage accountStorage = getYidStorage(context, yid);
        String sessionValue = accountStorage.getSessionValue();
        if (TextUtils.isEmpty(sessionValue)) {
            return null;
        }
        byte[] secretKey = getLoginStorageSecretKey(context);
        String decryptedValue;
        try {
            decryptedValue = CryptoUtils.decryptPacked(sessionValue, secretKey);
        } catch (BadPaddingException e) {
            AppLogger.error(TAG, "Failed to load UserInfo. Secret key is invalid.");
            deleteUserInfo(context, yid);
            return null;
        }
        return new Gson().fromJson(decryptedValue, UserInfoObject.class);
    }

    /**
     * Shared id tokens are app-wide, not per account; a value that fails to decrypt is deleted
     * before null is returned.
     */
    @Nullable
    public synchronized String getV1SharedIdToken(@NonNull Context context) {
        String v1SharedIdToken = getLoginStorage(context).getV1SharedIdToken();
        if (TextUtils.isEmpty(v1SharedIdToken)) {
            return null;
        }
        byte[] secretKey = this.getLoginStorageSecretKey(context);
        String decrypt;
        try {
            decrypt = CryptoUtils.decryptPacked(v1SharedIdToken, secretKey);
        } catch (BadPaddingException e) {
            AppLogger.error(TAG, "Failed to load v1SharedIdToken. Secret key is invalid.");
            deleteV1SharedIdToken(context);
            return null;
        }
        return decrypt;
    }

    /**
     * Same handling as the v1 token, against its own stored field.
     */
    @Nullable
    public synchronized String getV2SharedIdToken(@NonNull Context context) {
        String v2SharedIdToken = getLoginStorage(context).getV2SharedIdToken();
        if (TextUtils.isEmpty(v2SharedIdToken)) {
            return null;
        }
        byte[] secretKey = this.getLoginStorageSecretKey(context);
        String decrypt;
        try {
            decrypt = CryptoUtils.decryptPacked(v2SharedIdToken, secretKey);
        } catch (BadPaddingException e) {
            AppLogger.error(TAG, "Failed to load v2SharedIdToken. Secret key is invalid.");
            deleteV2SharedIdToken(context);
            return null;
        }
        return decrypt;
    }

    @Nullable
    public synchronized AccessToken getAccessToken(@NonNull Context context) {
        String loginYid = getLoginYid(context);
        if (TextUtils.isEmpty(loginYid)) {
            AppLogger.error(TAG, "Failed to load AccessToken. Please login.");
            return null;
        }
        return getAccessTokenForYid(context, loginYid);
    }

    /**
     * The stored AccessToken holds ciphertexts in its access and refresh fields and the expiry in
     * plain form; this rebuilds one with the decrypted strings. A failure on either field deletes
     * the stored credentials.
     */
    @Nullable
    public synchronized AccessToken getAccessTokenForYid(@NonNull Context context, @NonNull String yid) {
        if (TextUtils.isEmpty(yid)) {
            AppLogger.error(TAG, "Failed to load AccessToken. YID is empty.");
            return null;
        }

        SessionStorage accountStorage = getYidStorage(context, yid);
        byte[] secretKey = this.getLoginStorageSecretKey(context);
        AccessToken session = accountStorage.getCredentials();
        if (session == null) {
            return null;
        }

        String accessToken;
        try {
            accessToken = CryptoUtils.decryptPacked(session.getAccessToken(), secretKey);
        } catch (BadPaddingException e) {
            AppLogger.error(TAG, "Failed to load AccessToken. Secret key is invalid.");
            deleteAccessToken(context, yid);
            return null;
        }

        long expirationTimeMillis = session.getExpiration();
        String refreshTokenCipher = session.getRefreshToken();

        AccessToken accessToken2;

        // A null refresh field means none was saved; saveAccessToken stores null for an empty
        // refresh token, and the two-argument constructor is used here in that case.
        if (refreshTokenCipher != null) {
            String refreshToken;
            try {
                refreshToken = CryptoUtils.decryptPacked(refreshTokenCipher, secretKey);
            } catch (BadPaddingException e) {
                AppLogger.error(TAG, "Failed to load AccessToken. Secret key is invalid.");
                deleteAccessToken(context, yid);
                return null;
            }
            accessToken2 = new AccessToken(accessToken, expirationTimeMillis, refreshToken);
        } else {
            accessToken2 = new AccessToken(accessToken, expirationTimeMillis);
        }

        return accessToken2;
    }

    /**
     * The FIDO log is keyed by account key, not yid, so getAccountKey runs first; for an unknown
     * yid that call creates a key, which can evict another account.
     */
    @Nullable
    public synchronized FidoLogList.FidoLog getFidoLog(@NonNull Context context, @NonNull String yid) {
        String savedAccountKey = getAccountKey(context, yid);
        FidoLogList fidoLogList = getFidoLogList(context);
        if (fidoLogList == null) {
            return null;
        }
        return fidoLogList.get(savedAccountKey);
    }
    //endregion

    //region データ保存
    public synchronized void saveAccessToken(@NonNull Context context, @NonNull String yid, @NonNull AccessToken accessToken) {
        // Encrypts the access token and, when present, the refresh token into a new AccessToken
        // holding ciphertexts, which getAccessTokenForYid decrypts; the expiry is stored as given.
        if (TextUtils.isEmpty(yid)) {
            AppLogger.error(TAG, "Failed to save AccessToken. YID is empty.");
            return;
        }
        if (accessToken == null) {
            AppLogger.error(TAG, "Failed to save AccessToken. token is null.");
            return;
        }

        SessionStorage accountStorage = getYidStorage(context, yid);
        byte[] secretKey = this.getLoginStorageSecretKey(context);
        String encrypt1 = CryptoUtils.encryptPacked(accessToken.getAccessToken(), secretKey);
        String refreshToken = accessToken.getRefreshToken();
        long expirationTimeMillis = accessToken.getExpiration();
        String encrypt2;
        if (!TextUtils.isEmpty(refreshToken)) {
            encrypt2 = CryptoUtils.encryptPacked(refreshToken, secretKey);
        } else {
            encrypt2 = null;
        }
        AccessToken session = new AccessToken(encrypt1, expirationTimeMillis, encrypt2);
        accountStorage.saveCredentials(session);
    }

    /**
     * Sets the yid as current login, then makes sure it has an account key. The second call can
     * evict and clear another account once maxAccountCount is exceeded.
     */
    public void addLoginYidAccountKey(@NonNull Context context, @NonNull String yid) {
        if (TextUtils.isEmpty(yid)) {
            AppLogger.error(TAG, "Failed to add loginYIDAccountKey. YID is empty.");
            return;
        }

        saveLoginYid(context, yid);
        getAccountKey(context, yid);
    }

    /**
     * Overwrites the whole stored log with fidoLogList.toString(); saveFidoLog loads and merges an
     * entry before calling this.
     */
    public synchronized void saveFidoLogList(@NonNull Context context, FidoLogList fidoLogList) {
        getLoginStorage(context).setFidoLogString(fidoLogList.toString());
    }

    /**
     * Encrypts the id token into the account's refresh-token slot, the slot getIdTokenString
     * reads.
     */
    public synchronized void saveIdTokenString(@NonNull Context context, @NonNull String yid, @NonNull String idTokenString) {
        if (TextUtils.isEmpty(yid)) {
            AppLogger.error(TAG, "Failed to save IdTokenString. YID is empty.");
            return;
        }

        if (TextUtils.isEmpty(idTokenString)) {
            AppLogger.error(TAG, "Failed to save idTokenString. idTokenString is null.");
            return;
        }

        SessionStorage accountStorage = getYidStorage(context, yid);
        byte[] secretKey = getLoginStorageSecretKey(context);
        String encryptedToken = CryptoUtils.encryptPacked(idTokenString, secretKey);
        accountStorage.setRefreshToken(encryptedToken);
    }

    /**
     * Stores only the encrypted login yid and does not touch the account key map;
     * addLoginYidAccountKey does both.
     */
    public synchronized void saveLoginYid(@NonNull Context context, @NonNull String yid) {
        if (TextUtils.isEmpty(yid)) {
            AppLogger.error(TAG, "Failed to save login YID. YID is empty.");
            return;
        }
        LoginStorage keyLoader = getLoginStorage(context);
        byte[] secretKey = getLoginStorageSecretKey(context);
        String encryptedYid = CryptoUtils.encryptPacked(yid, secretKey);
        keyLoader.setLoginYid(encryptedYid);
    }
    //endregion

    //region データ削除
    public synchronized void deleteAccessToken(@NonNull Context context, @NonNull String yid) {
        if (TextUtils.isEmpty(yid)) {
            AppLogger.error(TAG, "Failed to delete AccessToken. YID is empty.");
            return;
        }
        SessionStorage accountStorage = getYidStorage(context, yid);
        accountStorage.clearCredentials();
    }

    /**
     * Calls clearAllKeys on the account's storage; addAccountKey uses it to wipe an evicted
     * account. An empty yid is ignored without a log.
     */
    public void clearAccountData(@NonNull Context context, @NonNull String yid) {
        if (!TextUtils.isEmpty(yid)) {
            getYidStorage(context, yid).clearAllKeys();
        }
    }


    /**
     * Removes via removeLegacyKeys; getIdTokenForYid calls this when the stored token fails to
     * parse.
     */
    public synchronized void deleteIdToken(@NonNull Context context, @NonNull String yid) {
        if (TextUtils.isEmpty(yid)) {
            AppLogger.error(TAG, "Failed to delete IdToken. YID is empty.");
            return;
        }

        SessionStorage accountStorage = getYidStorage(context, yid);
        accountStorage.removeLegacyKeys();
    }

    public synchronized void deleteSnonce(@NonNull Context context) {
        getLoginStorage(context).clearSnonce();
    }

    /**
     * The snonce is stored as given, without the secret key, and getSnonce returns it the same
     * way.
     */
    public synchronized void saveSnonce(@NonNull Context context, @NonNull String snonce) {
        if (TextUtils.isEmpty(snonce)) {
            AppLogger.error(TAG, "Failed to save snonce. snonce is null.");
            return;
        }

        LoginStorage storage = getLoginStorage(context);
        storage.setSnonce(snonce);
    }

    /**
     * Resolves the current login yid and clears that account's id token; logs and does nothing
     * when no one is logged in.
     */
    public synchronized void deleteIdTokenString(@NonNull Context context) {
        String loginYid = getLoginYid(context);

        if (TextUtils.isEmpty(loginYid)) {
            AppLogger.error(TAG, "Failed to delete IdTokenString. Please login.");
            return;
        }

        deleteIdTokenString(context, loginYid);
    }

    public void setDataFlag(@NonNull Context context, boolean flag) {
        LoginStorage storage = getLoginStorage(context);
        storage.setDataFlagValue(flag);
    }

    public synchronized void deleteIdTokenString(@NonNull Context context, @NonNull String yid) {
        if (TextUtils.isEmpty(yid)) {
            AppLogger.error(TAG, "Failed to delete IdTokenString. YID is empty.");
            return;
        }

        SessionStorage accountStorage = getYidStorage(context, yid);
        accountStorage.clearRefreshToken();
    }

    /**
     * The login yid is checked before the object, so when both are missing only the login error is
     * logged.
     */
    public synchronized void saveUserInfo(@NonNull Context context, @NonNull UserInfoObject userInfoObject) {
        String loginYid = getLoginYid(context);
        if (TextUtils.isEmpty(loginYid)) {
            AppLogger.error(TAG, "Failed to save UserInfo. Please login.");
            return;
        }

        if (userInfoObject == null) {
            AppLogger.error(TAG, "Failed to save userInfoObject. userInfoObject is null.");
            return;
        }

        saveUserInfoForYid(context, loginYid, userInfoObject);
    }

    public synchronized void saveUserInfoForYid(@NonNull Context context, @NonNull String yid, @NonNull UserInfoObject userInfoObject) {
        if (TextUtils.isEmpty(yid)) {
            AppLogger.error(TAG, "Failed to save UserInfo. YID is empty.");
            return;
        }

        if (userInfoObject == null) {
            AppLogger.error(TAG, "Failed to save userInfoObject. userInfoObject is null.");
            return;
        }

        SessionStorage accountStorage = getYidStorage(context, yid);
        byte[] secretKey = getLoginStorageSecretKey(context);
        String json = new Gson().toJson(userInfoObject);
        String encryptedJson = CryptoUtils.encryptPacked(json, secretKey);
        accountStorage.setSessionValue(encryptedJson);
    }

    /**
     * Removes the yid from the stored list, matching case-insensitively, and writes the rest back
     * comma-joined. If it was the current login yid, that is cleared too; migrateFromV3ToV4 uses
     * this method.
     */
    public synchronized void removeLoginYidEntry(@NonNull Context context, @NonNull String loginYid) {
        if (TextUtils.isEmpty(loginYid)) {
            AppLogger.error(TAG, "Failed to delete login yid. YID is empty.");
            return;
        }

        List<String> loginYidList = getLoginYidList(context);
        String loginYidIgnoreCase = CaseInsensitiveLookup.findIgnoreCase(loginYidList, loginYid);
        if (loginYidIgnoreCase != null) {
            // The stored spelling replaces the argument so list removal matches exactly; removing
            // "ABC" when "abc" is stored removes "abc".
            loginYid = loginYidIgnoreCase;
            loginYidList.remove(loginYidIgnoreCase);
            saveLoginYidList(context, loginYidList);
        }
        String loginYid2 = getLoginYid(context);
        // equalsIgnoreCase returns false for a null login yid, so nothing is cleared when no one
        // is logged in.
        if (loginYid.equalsIgnoreCase(loginYid2)) {
            LoginStorage storage = getLoginStorage(context);
            storage.clearLoginYid();
        }
    }

    /**
     * Like removeLoginYidEntry but rewrites the AccountKeyMap form, so the yid's account key entry
     * is dropped as well; the account's storage itself is not cleared here.
     */
    public synchronized void removeLoginYid(@NonNull Context context, @NonNull String loginYid) {
        if (TextUtils.isEmpty(loginYid)) {
            AppLogger.error(TAG, "Failed to delete login yid. YID is empty.");
            return;
        }
        List<String> loginYidList = getLoginYidList(context);
        String loginYidIgnoreCase = CaseInsensitiveLookup.findIgnoreCase(loginYidList, loginYid);
        if (loginYidIgnoreCase != null) {
            loginYid = loginYidIgnoreCase;
            String oldLoginYidListString = getAccountKeyMapString(context);
            AccountKeyMap loginYidMap = new AccountKeyMap(oldLoginYidListString);
            loginYidMap.remove(loginYidIgnoreCase);
            saveLoginYidListString(context, loginYidMap.toString());
        }
        String loginYid2 = getLoginYid(context);
        if (loginYid.equalsIgnoreCase(loginYid2)) {
            LoginStorage storage = getLoginStorage(context);
            storage.clearLoginYid();
        }
    }

    public synchronized void saveV1SharedIdToken(@NonNull Context context, @NonNull String v1SharedIdToken) {
        if (TextUtils.isEmpty(v1SharedIdToken)) {
            AppLogger.error(TAG, "Failed to save v1SharedIdToken. v1SharedIdToken is null.");
            return;
        }

        byte[] secretKey = this.getLoginStorageSecretKey(context);
        String encryptedToken = CryptoUtils.encryptPacked(v1SharedIdToken, secretKey);
        LoginStorage storage = getLoginStorage(context);
        storage.setV1SharedIdToken(encryptedToken);
    }

    public synchronized void saveV2SharedIdToken(@NonNull Context context, @NonNull String v2SharedIdToken) {
        if (TextUtils.isEmpty(v2SharedIdToken)) {
            AppLogger.error(TAG, "Failed to save v2SharedIdToken. v2SharedIdToken is null.");
            return;
        }

        byte[] secretKey = this.getLoginStorageSecretKey(context);
        String encryptedToken = CryptoUtils.encryptPacked(v2SharedIdToken, secretKey);
        LoginStorage storage = getLoginStorage(context);
        storage.setV2SharedIdToken(encryptedToken);
    }

    public synchronized void deleteUserInfo(@NonNull Context context, @NonNull String yid) {
        if (TextUtils.isEmpty(yid)) {
            AppLogger.error(TAG, "Failed to delete UserInfo. YID is empty.");
            return;
        }
        SessionStorage accountStorage = getYidStorage(context, yid);
        accountStorage.clearSessionValue();
    }

    public synchronized void deleteV1SharedIdToken(@NonNull Context context) {
        LoginStorage storage = getLoginStorage(context);
        storage.clearV1SharedIdToken();
    }

    /**
     * Looks up or creates the account key, loads the log or starts an empty one, puts the entry
     * under that key, then rewrites the whole log.
     */
    public synchronized void saveFidoLog(@NonNull Context context, @NonNull String loginYid, FidoLogList.FidoLog fidoLog) {
        String loginYIDAccountKey = getAccountKey(context, loginYid);
        FidoLogList fidoLogList = getFidoLogList(context);
        if (fidoLogList == null) {
            fidoLogList = new FidoLogList();
        }
        fidoLogList.put(loginYIDAccountKey, fidoLog);
        saveFidoLogList(context, fidoLogList);
    }

    public synchronized void deleteV2SharedIdToken(@NonNull Context context) {
        LoginStorage storage = getLoginStorage(context);
        storage.clearV2SharedIdToken();
    }

    /**
     * Wraps the current secret key with the Keystore cipher and stores the result, which
     * generateAndStoreKey can unwrap while isKeyStoreEncrypted holds. When wrapping fails, the
     * stored wrapped key is cleared and a tracking event is sent if a client id is set.
     */
    public void encryptSecretKey(@NonNull Context context) {
        KeyStoreCipher keyStoreCipher = KeyStoreManager.getInstance(context);
        byte[] secretKey = this.getLoginStorageSecretKey(context);
        String encryptedKey;
        try {
            encryptedKey = CryptoUtils.encryptWithKey(secretKey, keyStoreCipher);
        } catch (YConnectSecureException e) {
            AppLogger.warn(TAG, "Failed to encrypt the SecretKey.");

            String clientId = YJLoginManager.getInstance().getClientId();
            if (!TextUtils.isEmpty(clientId)) {
                SensorTracker tracker = new SensorTracker(context, clientId);
                tracker.trackEvent("encryptLocaleKey_error", e.getMessage());
            }
            LoginStorage storage = getLoginStorage(context);
            // Clearing the wrapped key makes isKeyStoreEncrypted false, since that check needs a
            // non-empty stored string.
            storage.clearEncryptedSecretKey();
            return;
        }

        LoginStorage storage = getLoginStorage(context);
        storage.setEncryptedSecretKey(encryptedKey);
        AppLogger.debug(TAG, "Complete encrypt SecretKey by KeyStore.");
    }

    /**
     * Returns the yid's account key, matching case-insensitively against the stored map. With
     * {"abc": k1} stored, "ABC" returns k1, while "xyz" gets a new UUID through addAccountKey,
     * which saves it.
     */
    @NonNull
    public String getAccountKey(@NonNull Context context, @NonNull String yid) {
        String savedAccountKey = null;
        if (TextUtils.isEmpty(yid)) {
            AppLogger.error(TAG, "Failed to get savedAccountKey. YID is empty.");
            return savedAccountKey;
        }

        String oldLoginYidListString = getAccountKeyMapString(context);
        AccountKeyMap loginYidMap = new AccountKeyMap(oldLoginYidListString);
        savedAccountKey = loginYidMap.getValue(CaseInsensitiveLookup.findIgnoreCase(loginYidMap.getKeyList(), yid));
        // An empty value, whether from no match or an empty stored key, leads to addAccountKey.
        return TextUtils.isEmpty(savedAccountKey) ? addAccountKey(context, yid, loginYidMap) : savedAccountKey;
    }

    /**
     * True only when both the encrypted flag is set and a wrapped key string is stored. With the
     * flag unset, generateAndStoreKey reads a stored string through decodeInverted instead.
     */
    public boolean isKeyStoreEncrypted(@NonNull Context context) {
        LoginStorage storage = getLoginStorage(context);
        boolean isLoaderEncryptStored = storage.isEncryptedFlagSet();
        return isLoaderEncryptStored && !TextUtils.isEmpty(storage.getSecretKeyCipher());
    }

    /**
     * Runs the steps in order from the stored version. After each step the version is read again
     * from storage, so the next step runs only when the step just run moved the stored number on
     * to it.
     */
    public synchronized void migrateStorage(@NonNull Context context) {
        LoginStorage storage = getLoginStorage(context);
        int fromVersion = storage.getMigrationVersion();
        int latestVersion = storage.getLatestMigrationVersion();
        // Already current: no step runs and nothing is logged.
        if (fromVersion == latestVersion) {
            return;
        }
        AppLogger.info(TAG, "Migration version : " + fromVersion);
        if (fromVersion == 0) {
            legacyToCombine(context);
            // With no legacy key, legacyToCombine stores the latest version, so fromVersion equals
            // latestVersion here and every later check is false.
            fromVersion = storage.getMigrationVersion();
            AppLogger.info(TAG, "Data migration completed from 0 to 1");
        }
        if (fromVersion == 1) {
            cipherToPayload(context);
            fromVersion = storage.getMigrationVersion();
            AppLogger.info(TAG, "Data migration completed from 1 to 2");
        }
        if (fromVersion == 2) {
            migrateFromV2ToV3(context);
            fromVersion = storage.getMigrationVersion();
            AppLogger.info(TAG, "Data migration completed from 2 to 3");
        }
        if (fromVersion == 3) {
            migrateFromV3ToV4(context);
            fromVersion = storage.getMigrationVersion();
            AppLogger.info(TAG, "Data migration completed from 3 to 4");
        }
        if (fromVersion == 4) {
            migrateFromV4ToV5(context);
            fromVersion = storage.getMigrationVersion();
            AppLogger.info(TAG, "Data migration completed from 4 to 5");
        }
        if (fromVersion == 5) {
            migrateFromV5ToV6(context);
            fromVersion = storage.getMigrationVersion();
            AppLogger.info(TAG, "Data migration completed from 4 to 5");
        }
        // Logged only when the chain ended at latestVersion.
        if (fromVersion == latestVersion) {
            AppLogger.info(TAG, "DataStorage migration completed!!");
        }
    }

    /**
     * Private, so getInstance is the only way to obtain the shared instance.
     */
    private DataStorage() {
    }
    //endregion
}
