/*
 * Creates one shared KeyStoreCipher on first use, under a static lock, and returns it on every
 * later call, ignoring later Context arguments. If the first init fails, one more
 * AndroidRsaKeyStore is tried and returned, whatever its result.
 */
package security.keystore;

import android.content.Context;

public final class KeyStoreManager {
    private static final Object lock = new Object();
    private static KeyStoreCipher instance;

    private static KeyStoreCipher createKeyStore(final Context context) {
        KeyStoreCipher ret = new AndroidRsaKeyStore();
        if (!ret.init(context)) {
            ret = new AndroidRsaKeyStore();
            ret.init(context);
        }
        return ret;
    }

    public static KeyStoreCipher getInstance(final Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = createKeyStore(context);
            }
            return instance;
        }
    }
}
