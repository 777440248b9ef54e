/*
 * Contract for a key-store-backed cipher; in the implementation shown, init with a Context must
 * run before encrypt and decrypt, which throw YConnectSecureException on failure.
 */
package security.keystore;

import android.content.Context;

import androidx.annotation.NonNull;

import jp.co.weltalin.yconnect.security.keystore.YConnectSecureException;

public interface KeyStoreCipher {
    @NonNull
    byte[] encrypt(@NonNull final byte[] src) throws YConnectSecureException;

    @NonNull
    byte[] decrypt(@NonNull final byte[] src) throws YConnectSecureException;

    boolean init(@NonNull Context context);
}
