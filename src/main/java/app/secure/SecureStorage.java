/*
 * Keeps string and long values in one private SharedPreferences file, which open() must load
 * before any other call because every reader and writer goes through the prefs field. Instance
 * writers each commit one entry with their own editor and apply. The static helpers instead copy
 * entries from an older store into an editor the caller owns and commits. Lookups try a key first,
 * then an older fallback key, and encrypted values move as ciphertext plus a separate salt or iv
 * entry.
 */
package app.secure;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import javax.crypto.BadPaddingException;

import app.session.CryptoUtils;

/**
 * A secure storage backed by shared preferences holding encrypted values.
 */
public abstract class SecureStorage {

    /**
     * Shared preferences for storing encrypted values.
     */
    SharedPreferences prefs;

    /**
     * Returns key's value, or otherKey's when key holds none; an empty string under key counts as
     * a value and is returned without trying the fallback.
     */
    @Nullable
    static String getFirstString(@NonNull SecureStorage secureStore,
                                        @NonNull String key,
                                        @Nullable String otherKey) {
        String v = secureStore.getString(key);
        if (v == null && otherKey != null) {
            // fall back to the other key when the first has no value
            v = secureStore.getString(otherKey);
        }
        return v;
    }


    /**
     * Uses -1 as the "missing" marker, so a stored -1 is treated as absent. When neither key
     * yields a value, nothing is written and any entry already under key in nu's file stays.
     * Example: key missing, otherKey holds 500, so 500 is written under key.
     */
    static void putLongWithFallback(@NonNull SharedPreferences.Editor nu,
                                           @NonNull SecureStorage old,
                                           @NonNull String key,
                                           @Nullable String otherKey) {
        long val = old.prefs.getLong(key, -1);
        if (val == -1 && otherKey != null) {
            val = old.prefs.getLong(otherKey, -1);
        }
        if (val == -1) {
            return;
        }
        nu.putLong(key, val);
    }

    /**
     * Writes whatever getFirstString finds, even null; on a SharedPreferences editor a null string
     * removes key from the target file.
     */
    static void putStringWithFallback(@NonNull SharedPreferences.Editor nu,
                                             @NonNull SecureStorage old,
                                             @NonNull String key,
                                             @Nullable String otherKey) {
        String val = getFirstString(old, key, otherKey);
        nu.putString(key, val);
    }

    /**
     * Example: key empty, ivKey holds "abc", encKey empty, so "abc" is encrypted with secretKey,
     * the salt is saved under key and the ciphertext under encKey. If key already has a value,
     * both entries are copied unchanged. If ivKey has a value and encKey does too, ivKey's value
     * is written under key as it is.
     */
    static void putEncryptedPair(@NonNull SharedPreferences.Editor nu,
                             @NonNull SecureStorage old,
                             @NonNull String key,
                             @NonNull String ivKey,
                             @NonNull String encKey,
                             byte[] secretKey) {
        String iv = old.getString(key);
        String encoded = old.getString(encKey);
        if (TextUtils.isEmpty(iv)) {
            iv = old.getString(ivKey);
            if (!TextUtils.isEmpty(iv) && TextUtils.isEmpty(encoded)) {
                // need to convert this value
                CryptoUtils.CipherResult res = CryptoUtils.encrypt(iv, secretKey);
                encoded = res.getData();
                iv = res.getSalt();
            }
        }
        nu.putString(key, iv);
        nu.putString(encKey, encoded);
    }

    /**
     * Returns null when either entry is empty, when decrypt throws BadPaddingException, or when it
     * yields an empty string, so callers see one null for all these cases.
     */
    protected String decryptString(String valKey, String ivKey, byte[] secretKey) {
        String s = getString(valKey);
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        String iv_str = getString(ivKey);
        if (TextUtils.isEmpty(iv_str)) {
            return null;
        }
        String decoded = null;

        try {
            decoded = CryptoUtils.decrypt(s, iv_str, secretKey);
        } catch (BadPaddingException e) {
            // ignore tokens that we cannot decrypt
        }
        if (TextUtils.isEmpty(decoded)) {
            return null;
        }
        return decoded;
    }

    /**
     * A null text or key writes nothing and leaves any existing entry under key untouched.
     */
    protected void putEncrypted(final String s, byte[] secretKey, final String key) {
        if (s != null && secretKey != null) {
            final String es = CryptoUtils.encryptPacked(s, secretKey);
            putString(key, es);
        }
    }

    void open(@NonNull final Context context, final String name) {
        prefs = context.getSharedPreferences(
                name, Context.MODE_PRIVATE);
    }

    void putString(String key, String s) {
        SharedPreferences.Editor nu = prefs.edit();
        nu.putString(key, s);
        nu.apply();
    }

    @Nullable
    String getString(String key) {
        return prefs.getString(key, null);
    }

    void removeKey(String key) {
        SharedPreferences.Editor nu = prefs.edit();
        nu.remove(key);
        nu.apply();
    }

    /**
     * Removes all values.
     */
    public void clearAll() {
        // Removes every key in the getAll() snapshot through one editor, so a single apply commits
        // the whole deletion.
        SharedPreferences.Editor nu = prefs.edit();
        Map<String, ?> prefMap = prefs.getAll();
        for (String key: prefMap.keySet()) {
            nu.remove(key);
        }
        nu.apply();
    }
}
