/*
 * Stores one session's tokens, expiry and session value either in a per-user preferences file or
 * in one shared file whose keys carry a device suffix. The key fields start at fixed base names,
 * and only openSuffixedStore rewrites them, so every accessor follows whichever layout the
 * constructor picked. migrateLegacy copies an older store's values, under current or legacy names,
 * into the entries that decryptLegacyData later reads. decryptLegacyData then re-encrypts them in
 * packed form under new names and drops the old entries. The remove and clear methods trim
 * credentials, legacy claims or the whole file.
 */
package app.secure;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.crypto.BadPaddingException;

import app.session.CookieHelper;
import app.session.CryptoUtils;
import token.AccessToken;

/**
 * Session values kept in a secure storage.
 */
public class SessionStorage extends SecureStorage {

    /**
     * Creates a secure instance that is named from the param.
     * @param context the context
     * @param uid the read-only uid
     */
    public SessionStorage(@NonNull final Context context, @NonNull final String uid) {
        // Opens a per-user file named from a fixed prefix plus the lowercased uid, keeping the
        // base key names.
        openUserStore(context, uid);
    }

    /**
     * Creates a secure instance that is named from the param.
     * @param context the context
     * @param suffix the store name part or the key suffix
     */
    public SessionStorage(@NonNull final Context context,
                          @NonNull final String suffix,
                          @NonNull final int readOnlyUserId) {
        // mode 2 opens the shared store with suffixed keys
        if (readOnlyUserId == 2) {
            // Example: suffix "abc" opens the single shared file and turns every key field into
            // its base name followed by "_abc".
            openSuffixedStore(context, suffix);
        } else {
            // Any other mode value treats suffix as a uid, the same as the two-argument
            // constructor.
            openUserStore(context, suffix);
        }
    }

    private void putSecretFields(@NonNull final Context context,
                                 @NonNull byte[] secretKey,
                                 SharedPreferences.Editor nu) {
        // Does nothing when the cookie helper returns an empty or null cookie, so no cipher
        // entries are added for it.
        String cook = CookieHelper.getYahooCookie(context);
        if (!TextUtils.isEmpty(cook)) {
            // Ciphertext and salt go under two separate fixed keys in the caller's editor; nothing
            // is committed here.
            CryptoUtils.CipherResult r = CryptoUtils.encrypt(cook, secretKey);
            nu.putString("a823c02f8ae390d0083aa8687e8f1588d7a61dd59e52d18eccd26ff5cee42b4a", r.getData());
            nu.putString("d7e83e28a04b537e64424546b14caf9b67bad2f28dabce68116e0d372319fa00", r.getSalt());
        }
    }

    private void openUserStore(@NonNull final Context context,
                               @NonNull final String uid) {
        // Lowercasing makes "Ab1" and "ab1" share one file.
        final String name = "YConnectSecret4" + uid.toLowerCase();
        open(context, name);
    }

    private void openSuffixedStore(@NonNull final Context context,
                                  @NonNull final String deviceId) {
        // One fixed file name serves every device id; entries stay apart only through the key
        // suffix.
        final String name = "d9e396d683af4a394e2a36d34b930c071eb653395296d6b204e893b76941728";
        open(context, name);
        keySuffix =  "_" + deviceId;
        // each key gets the suffix
        expiryKey = expiryKey + keySuffix;
        accessTokenKey = accessTokenKey + keySuffix;
        idTokenKey = idTokenKey + keySuffix;
        refreshTokenKey = refreshTokenKey + keySuffix;
        sessionKey = sessionKey + keySuffix;
    }

    /**
     * Removes the secret Key.
     */
    public void removeSecretKey() {
        // Removes the fixed key that decryptLegacyData writes the re-encrypted cookie under.
        SharedPreferences.Editor nu = prefs.edit();
        nu.remove("a66675c5c30cf16210461afc87dc495c3279ba81cf491256dfd30e104201603c");
        nu.apply();
    }

    /**
     * Copies the values stored under the unsuffixed keys of the old store.
     * @param old the old store
     */
    public void migrateFrom(SessionStorage old) {
        // Reads the old store at the base key names (the strings the key fields start with) rather
        // than at old's own fields, and writes to this store's possibly suffixed keys. A missing
        // expiry (-1) and empty strings are skipped, so existing values here survive.
        SharedPreferences.Editor nu = prefs.edit();
        long expiry = old.prefs.getLong("bd6ac3e0466617f17c2f166c93f687b9ca733f0fa788b7292c73c016dfc44d33", -1);
        if (expiry != -1) {
            nu.putLong(expiryKey, expiry);
        }
        String s;

        s = old.getString("60deb2098e8f80def80e84adb7938f6526478a8d8d9ee2452bc2f674a3150771");
        if (!TextUtils.isEmpty(s)) {
            nu.putString(accessTokenKey, s);
        }
        s = old.getString("9d94f08cda304f433b319faff2d3b05608dcf0f208a70107c6c3ca4c8eca4b3b");
        if (!TextUtils.isEmpty(s)) {
            nu.putString(idTokenKey, s);
        }
        s = old.getString("e0d6155a8a711dd59abbff34efe3d1a7bd387240af5d1c99b3ff47c7f22dd1a0");
        if (!TextUtils.isEmpty(s)) {
            nu.putString(refreshTokenKey, s);
        }
        s = old.getString("f71be584c3a235564a702e9653974105cfa19f31036ae15f578a752d60b8ce58");
        if (!TextUtils.isEmpty(s)) {
            nu.putString(sessionKey, s);
        }
        nu.apply();
    }

    /** Checks if the stored refresh token is empty.
     * @return if the refresh token is missing from the store.
     */
    public boolean isRefreshTokenEmpty() {
        return TextUtils.isEmpty(getRefreshToken());
    }

    /**
     * Puts new credentials in store.
     * @param c the new access token record
     */
    public void saveCredentials(@NonNull AccessToken c) {
        // Access token and expiry are written unconditionally, replacing any earlier values.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(accessTokenKey, c.getAccessToken());
        editor.putLong(expiryKey, c.getExpiration());
        final String idToken = c.getRefreshToken();
        // The third value is written only when non-empty, so an empty one keeps what was stored
        // earlier under idTokenKey.
        if (!TextUtils.isEmpty(idToken)) {
            editor.putString(idTokenKey, idToken);
        }
        editor.apply();
    }

    public void setRefreshToken(final String refreshToken) {
        putString(refreshTokenKey, refreshToken);
    }

    public void setSessionValue(final String userinfo) {
        putString(sessionKey, userinfo);
    }

    /** Removes a few credentials.
     */
    public void clearCredentials() {
        // Leaves the refresh token and session value in place, so isRefreshTokenEmpty still sees a
        // stored refresh token afterwards.
        SharedPreferences.Editor nu = prefs.edit();
        nu.remove(accessTokenKey);
        nu.remove(expiryKey);
        nu.remove(idTokenKey);
        nu.apply();
    }

    /**
     * Removes the all legacy section keys.
     */
    public void removeLegacyKeys() {
        // Removes six fixed entries, the same six that removeLegacyTokens removes, in one apply.
        SharedPreferences.Editor nu = prefs.edit();
        nu.remove("f029e50fcd09f511f8ca991cde2a36568dd18f8e021939e4ddbd46079e021e06");
        nu.remove("4275d71e90f7f09f9dcbba2aeeaafb3f30576780bc4d5419ff086d1c6f02a654");
        nu.remove("d0ff38a5a108b12391a2d8204e743588ead575783542d2e561b39e25ac154e46");
        nu.remove("nonce");
        nu.remove("dd7a946de80abf41797036335be60bf207f3262c6429f4993005d91f174ecf07");
        nu.remove("3df05ba6053db552571d26c662c79f7363a804a352f6e0187c1d9a9382cdbaae");
        nu.apply();
    }

    /**
     * Removes the refresh token from the store.
     */
    public void clearRefreshToken() {
        removeKey(refreshTokenKey);
    }

    /**
     * Nukes all values.
     */
    public void clearAllKeys() {
        // Removes only this instance's five key fields; in the shared suffixed file, other
        // suffixes' entries and any other keys remain.
        SharedPreferences.Editor nu = prefs.edit();
        nu.remove(expiryKey);
        nu.remove(accessTokenKey);
        nu.remove(idTokenKey);
        nu.remove(refreshTokenKey);
        nu.remove(sessionKey);
        nu.apply();
    }

    /**
     * Removes the session value.
     */
    public void clearSessionValue() {
        removeKey(sessionKey);
    }

    /**
     * Returns existing credentials or null.
     *
     * @return The access token, expiry and id token.
     */
    @Nullable
    public AccessToken getCredentials() {
        // Returns null if the access token is empty or the expiry is missing (-1); a missing id
        // token still yields a record, with a null id token.
        String accessToken = getString(accessTokenKey);
        if (TextUtils.isEmpty(accessToken)) {
            return null;
        }
        long expiresAt = prefs.getLong(expiryKey, -1);
        if (expiresAt == -1) {
            return null;
        }
        final String idToken = getString(idTokenKey);
        return new AccessToken(accessToken, expiresAt, idToken);
    }

    /**
     * Gets the stored refresh token.
     *
     * @return the refresh token
     */
    @Nullable
    public String getRefreshToken() {
        return getString(refreshTokenKey);
    }

    /**
     * Get user id.
     *
     * @return the decrypted user id, or null if it cannot be decrypted
     */
    public String getUserId(@NonNull final byte[] secretKey) {
        // Both lookups prefer the current key name and fall back to the older readable name.
        String v = getFirstString(this, "f89d6b6960453241bc5b09b4d0d8ad86d53769e051473350c2bf94e39077967b", "user_id");
        // An empty or null value is returned as it is, without trying to decrypt.
        if (!TextUtils.isEmpty(v)) {
            // take iv from new location or old naming location
            String iv = getFirstString(this, "e9f569e1fcbe513b9320dc93f348e7ab9bf15ed949f2bfe9fd59f4ccce19a8c6", "iv_id_token");
            try {
                v = CryptoUtils.decrypt(v, iv, secretKey);
            } catch (BadPaddingException e) {
                // A value that fails the padding check, for example one encrypted under another
                // key, yields null instead of an exception.
                return null;
            }
        }
        return v;
    }


    public String getSessionValue() {
        return getString(sessionKey);
    }

    /**
     * Migrate from existing shared preferences.
     *
     * @param context  the context used to read the cookie
     * @param old      the old store
     * @param secretKey the secret key
     */
    public void migrateLegacy(@NonNull final Context context,
                        @NonNull final SecureStorage old,
                        @NonNull final byte[] secretKey) {
        // All copies share one editor and one apply at the end, so the target file receives the
        // whole batch together.
        SharedPreferences.Editor nu = prefs.edit();

        // Each string copy writes null when both names are missing, which removes that entry from
        // this store.
        putStringWithFallback(nu, old, "4e60513eaf92e2958d0739df1c3957c12e6f2a24844147094a2ba3bac574b653", "iv_access_token");
        putStringWithFallback(nu, old, "460cdf97911ec3e89b2c45d814c3b037f98066c298d02bfd1a52a458c5d7ad21", "iv_refresh_token");
        putStringWithFallback(nu, old, "e9f569e1fcbe513b9320dc93f348e7ab9bf15ed949f2bfe9fd59f4ccce19a8c6", "iv_id_token");

        // Turns a plaintext legacy value into a salt plus ciphertext pair when no encrypted pair
        // exists yet.
        putEncryptedPair(nu, old,
                "f8507253488ca335239ffe03c63a484877c8eca9cfabc3784ab4db4cf3a50d79",
                "id_token_string",
                "775a52c0fb4aad4e3fa1b568ff8b6edb61192caecbf8552cf3873711fb69c8d3", secretKey);

        putEncryptedPair(nu, old,
                "9af1a1abdd3e01cca8cb6c1fbf549e51247b139c950decbfed123d006330491b",
                "user_info_json",
                "47b705993617d4f96073ec87b1d920baee27fadd4323690359ce79b85a7eb8e9",
                secretKey);

        putStringWithFallback(nu, old, "4ba602b5a685df15fca8c6e049c0550bf668b431e9758e944b48f3e76bc3ecd4", "access_token");
        putStringWithFallback(nu, old, "6c8a7d4aa21708a432174e4cb5c6cfaf0218f5f3e52f9a76a7d95d2aaade2c83", "refresh_token");
        // Longs are skipped when missing, unlike strings, so an existing long in this store is
        // kept.
        putLongWithFallback(nu, old, "bd6ac3e0466617f17c2f166c93f687b9ca733f0fa788b7292c73c016dfc44d33", "access_token_exp");
        putStringWithFallback(nu, old, "f029e50fcd09f511f8ca991cde2a36568dd18f8e021939e4ddbd46079e021e06", "iss");
        putStringWithFallback(nu, old, "4275d71e90f7f09f9dcbba2aeeaafb3f30576780bc4d5419ff086d1c6f02a654", "aud");
        putStringWithFallback(nu, old, "f89d6b6960453241bc5b09b4d0d8ad86d53769e051473350c2bf94e39077967b", "user_id");
        putLongWithFallback(nu, old, "dd7a946de80abf41797036335be60bf207f3262c6429f4993005d91f174ecf07", "exp");
        putLongWithFallback(nu, old, "3df05ba6053db552571d26c662c79f7363a804a352f6e0187c1d9a9382cdbaae", "iat");
        // This entry has no fallback name, so only the same name is copied.
        putStringWithFallback(nu, old, "nonce", null);

        // Adds the encrypted cookie to the same batch before the single apply.
        putSecretFields(context, secretKey, nu);

        nu.apply();
    }

    /**
     * Decrypt existing data and store it in packed encrypted form.
     *
     * @param secretKey the secret key
     */
    public void decryptLegacyData(final @NonNull byte[] secretKey) {
        // This editor only gathers removals; each new packed value is written by putEncrypted with
        // its own apply before this batch is applied.
        SharedPreferences.Editor nu = prefs.edit();
        // existing values as decrypted
        String at, rt, it, uid, userinfo, cook;

        // Each value comes from the entries migrateLegacy writes; a missing entry or failed
        // decryption gives null.
        at = decryptString("4ba602b5a685df15fca8c6e049c0550bf668b431e9758e944b48f3e76bc3ecd4",
                "4e60513eaf92e2958d0739df1c3957c12e6f2a24844147094a2ba3bac574b653", secretKey);
        rt = decryptString("6c8a7d4aa21708a432174e4cb5c6cfaf0218f5f3e52f9a76a7d95d2aaade2c83",
                "460cdf97911ec3e89b2c45d814c3b037f98066c298d02bfd1a52a458c5d7ad21", secretKey);
        it = decryptString("f8507253488ca335239ffe03c63a484877c8eca9cfabc3784ab4db4cf3a50d79",
                "775a52c0fb4aad4e3fa1b568ff8b6edb61192caecbf8552cf3873711fb69c8d3", secretKey);
        uid = decryptString("f89d6b6960453241bc5b09b4d0d8ad86d53769e051473350c2bf94e39077967b",
                "e9f569e1fcbe513b9320dc93f348e7ab9bf15ed949f2bfe9fd59f4ccce19a8c6", secretKey);
        userinfo = decryptString("9af1a1abdd3e01cca8cb6c1fbf549e51247b139c950decbfed123d006330491b",
                "47b705993617d4f96073ec87b1d920baee27fadd4323690359ce79b85a7eb8e9", secretKey);
        cook = decryptString("d7e83e28a04b537e64424546b14caf9b67bad2f28dabce68116e0d372319fa00",
                "a823c02f8ae390d0083aa8687e8f1588d7a61dd59e52d18eccd26ff5cee42b4a", secretKey);

        // putEncrypted skips null values, so a value that could not be decrypted is not rewritten,
        // while its old entries are still removed below.
        putEncrypted(at, secretKey, "60deb2098e8f80def80e84adb7938f6526478a8d8d9ee2452bc2f674a3150771");
        putEncrypted(rt, secretKey, "9d94f08cda304f433b319faff2d3b05608dcf0f208a70107c6c3ca4c8eca4b3b");
        putEncrypted(it, secretKey, "e0d6155a8a711dd59abbff34efe3d1a7bd387240af5d1c99b3ff47c7f22dd1a0");
        putEncrypted(uid, secretKey, "d0ff38a5a108b12391a2d8204e743588ead575783542d2e561b39e25ac154e46");
        putEncrypted(userinfo, secretKey, "f71be584c3a235564a702e9653974105cfa19f31036ae15f578a752d60b8ce58");
        putEncrypted(cook, secretKey, "a66675c5c30cf16210461afc87dc495c3279ba81cf491256dfd30e104201603c");

        // remove old stores
        nu.remove("4ba602b5a685df15fca8c6e049c0550bf668b431e9758e944b48f3e76bc3ecd4");
        // None of the removed keys is among the six written above, so this removal cannot erase
        // the new packed values.
        nu.remove("4e60513eaf92e2958d0739df1c3957c12e6f2a24844147094a2ba3bac574b653");
        nu.remove("6c8a7d4aa21708a432174e4cb5c6cfaf0218f5f3e52f9a76a7d95d2aaade2c83");
        nu.remove("460cdf97911ec3e89b2c45d814c3b037f98066c298d02bfd1a52a458c5d7ad21");
        nu.remove("f8507253488ca335239ffe03c63a484877c8eca9cfabc3784ab4db4cf3a50d79");
        nu.remove("775a52c0fb4aad4e3fa1b568ff8b6edb61192caecbf8552cf3873711fb69c8d3");
        nu.remove("f89d6b6960453241bc5b09b4d0d8ad86d53769e051473350c2bf94e39077967b");
        nu.remove("e9f569e1fcbe513b9320dc93f348e7ab9bf15ed949f2bfe9fd59f4ccce19a8c6");
        nu.remove("9af1a1abdd3e01cca8cb6c1fbf549e51247b139c950decbfed123d006330491b");
        nu.remove("47b705993617d4f96073ec87b1d920baee27fadd4323690359ce79b85a7eb8e9");
        nu.remove("d7e83e28a04b537e64424546b14caf9b67bad2f28dabce68116e0d372319fa00");
        nu.remove("a823c02f8ae390d0083aa8687e8f1588d7a61dd59e52d18eccd26ff5cee42b4a");

        nu.apply();
    }

    /**
     * Removes the legacy id token claims and the nonce.
     *
     * @param secretKey the secret key
     */
    public void removeLegacyTokens(@NonNull final byte[] secretKey) {
        // Drops the same six fixed entries as removeLegacyKeys, in one apply.
        SharedPreferences.Editor nu = prefs.edit();
        nu.remove("nonce");
        nu.remove("d0ff38a5a108b12391a2d8204e743588ead575783542d2e561b39e25ac154e46");
        nu.remove("f029e50fcd09f511f8ca991cde2a36568dd18f8e021939e4ddbd46079e021e06");
        nu.remove("4275d71e90f7f09f9dcbba2aeeaafb3f30576780bc4d5419ff086d1c6f02a654");
        nu.remove("dd7a946de80abf41797036335be60bf207f3262c6429f4993005d91f174ecf07");
        nu.remove("3df05ba6053db552571d26c662c79f7363a804a352f6e0187c1d9a9382cdbaae");
        nu.apply();
    }

    /**
     * Clears the whole storage if no refresh token is stored.
     *
     * @param secretKey the key
     */
    public void clearIfEmpty(final byte[] secretKey) {
        // The check uses this instance's refresh token key, but clear() empties the whole file,
        // which in the shared suffixed file includes other suffixes' entries.
        if (isRefreshTokenEmpty()) {
            prefs.edit().clear().apply();
        }
    }

    /**
     * Base key names; openSuffixedStore appends the device suffix to all five, and every accessor
     * reads these fields rather than literals.
     */
    private String expiryKey = "bd6ac3e0466617f17c2f166c93f687b9ca733f0fa788b7292c73c016dfc44d33";
    private String accessTokenKey = "60deb2098e8f80def80e84adb7938f6526478a8d8d9ee2452bc2f674a3150771";
    private String idTokenKey = "9d94f08cda304f433b319faff2d3b05608dcf0f208a70107c6c3ca4c8eca4b3b";
    private String refreshTokenKey = "e0d6155a8a711dd59abbff34efe3d1a7bd387240af5d1c99b3ff47c7f22dd1a0";
    private String sessionKey = "f71be584c3a235564a702e9653974105cfa19f31036ae15f578a752d60b8ce58";
    /**
     * Suffix appended to each key in a suffixed store.
     */
    private String keySuffix = "";
}
