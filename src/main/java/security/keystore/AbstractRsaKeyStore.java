/*
 * Encrypts and decrypts byte arrays with RSA/ECB/PKCS1Padding, using a key pair held in the
 * Android key store under one fixed alias. init loads the key store. If no certificate exists
 * under the alias, it clears state through reset, has the subclass generate the pair and reloads.
 * It then marks the object initialized whether or not that succeeded. encrypt and decrypt refuse
 * to run before that flag is set, and send every failure through handleError. For some errors,
 * handleError deletes the stored key before throwing YConnectSecureException.
 */
package security.keystore;

import net.calnovan.AppLogger;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

import jp.co.weltalin.yconnect.security.keystore.YConnectSecureException;

abstract class AbstractRsaKeyStore implements KeyStoreCipher {
    private static final String TAG = "a";

    protected KeyStore keyStore;
    /**
     * Set by ensureKey after each attempt and cleared by reset; read by checkInitialized.
     */
    protected final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * エンコーディング・文字列変換方式
     */
    protected Charset charset;

    AbstractRsaKeyStore() {
        charset = Charset.forName("UTF-8");
    }

    protected abstract void generateKeyPair(Context context)
            throws NoSuchAlgorithmException, NoSuchProviderException,
            InvalidAlgorithmParameterException;

    /**
     * KeyStoreからアプリで利用しているキーを削除する
     */
    private void deleteKey() {
        try {
            // Failures of either call are only logged, so callers of deleteKey never see them.
            keyStore.deleteEntry("yahoojapanyconnect");
            keyStore.store(null);
        } catch (KeyStoreException
                | UnsupportedOperationException
                | IOException
                | NoSuchAlgorithmException
                | CertificateException e) {
            AppLogger.debug(TAG, "Exception: " + e);
        }
    }

    /**
     * 暗号化キーがあればロード、なければ作成する
     *
     * @return true:成功 false:失敗
     */
    private boolean ensureKey(@NonNull Context context) {
        boolean ret = false;
        // キーストアのロード
        loadKeyStore(true /*retry*/);
        if (keyStore != null) {
            try {
                if (keyStore.getCertificate("yahoojapanyconnect") == null) {
                    // reset sets keyStore to null, so the second loadKeyStore below is needed to
                    // get a fresh instance that sees the new pair.
                    AppLogger.debug(TAG, "Generate New RSA Key");
                    // 既存キーの削除
                    reset();
                    // 暗号化鍵生成
                    generateKeyPair(context);
                    // キーストアのロード
                    loadKeyStore(true /*retry*/);
                } else {
                    AppLogger.debug(TAG, "Use Loaded RSA Key");
                }
                // ret is true even if that reload failed, because loadKeyStore only logs its
                // errors.
                ret = true;
            } catch (NoSuchAlgorithmException
                    | KeyStoreException
                    | NoSuchProviderException
                    | InvalidAlgorithmParameterException e) {
                AppLogger.debug(TAG, e.getMessage());
            }
        }
        // Set even when ret is false, so checkInitialized passes after any init call and a failed
        // setup shows up later as an error from encrypt or decrypt.
        initialized.set(true);
        return ret;
    }

    /**
     * KeyStoreをロードする
     *
     * @param retry リトライのフラグ
     */
    private void loadKeyStore(boolean retry) {
        try {
            // Reuses an existing instance; after reset it is null, so a new one is fetched.
            if (keyStore == null) {
                keyStore = KeyStore.getInstance("AndroidKeyStore");
            }
            keyStore.load(null);
            AppLogger.debug(TAG, "Keystore loaded");
        } catch (Exception e) {
            AppLogger.debug(TAG, e.getMessage());
            // Retries exactly once: the nested call passes false, so a second failure is only
            // logged and keyStore may be left null or unloaded.
            if (retry) {
                AppLogger.debug(TAG, "Retry key loading.");
                loadKeyStore(false);
            }
        }
    }

    private void handleError(final Exception e) throws YConnectSecureException {
        boolean clearKey;

        // Only these four exception types clear the key; for example, an InvalidKeyException
        // deletes it, while any other type leaves it in place.
        if (e instanceof UnsupportedEncodingException ||
                e instanceof UnrecoverableKeyException ||
                e instanceof InvalidKeyException ||
                e instanceof KeyStoreException) {
            clearKey = true;
        } else {
            clearKey = false;
        }
        throwSecureException(e, clearKey);
    }

    private void throwSecureException(final Exception e, final boolean deleteKey)
            throws YConnectSecureException {
        AppLogger.debug(TAG, "Exception: " + e);
        if (deleteKey) {
            deleteKey();
        }
        // The flag carried by the exception tells the caller whether the key was deleted.
        throw new YConnectSecureException(e, deleteKey);
    }

    @Override
    @NonNull
    public byte[] encrypt(@NonNull byte[] data) throws YConnectSecureException {
        byte[] ret;

        // Runs before the null check, so a call made before init reports that it is not
        // initialized, even when data is null.
        checkInitialized();

        if (data == null) {
            throw new YConnectSecureException("data is null.");
        }

        try {
            final Certificate certificate =
                    keyStore.getCertificate("yahoojapanyconnect");
            if (certificate == null) {
                throw new YConnectSecureException("Certificate is not found");
            }

            final PublicKey publicKey = certificate.getPublicKey();
            final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            final CipherOutputStream cipherOutputStream =
                    new CipherOutputStream(outputStream, cipher);
            cipherOutputStream.write(data);
            cipherOutputStream.flush();
            // Closing finishes the cipher; the encrypted bytes are complete in outputStream only
            // after this call.
            cipherOutputStream.close();
            ret = outputStream.toByteArray();

            // 暗号化結果が空の場合は不具合状態と判断し、エラー
            if (ret.length == 0) {
                throw new YConnectSecureException("encrypted data is empty");
            }
        } catch (Exception e) {
            handleError(e);
            // handleError always throws, so this line is not reached; it ends the catch block in a
            // throw, so ret is known to be assigned below.
            throw new YConnectSecureException("Unknown Error.");
        }
        return ret;
    }

    @Override
    @NonNull
    public byte[] decrypt(@NonNull byte[] data) throws YConnectSecureException {
        byte[] ret;

        checkInitialized();

        if (data == null) {
            throw new YConnectSecureException("data is null.");
        }

        try {
            final PrivateKey privateKey =
                    (PrivateKey) keyStore.getKey("yahoojapanyconnect", null);
            final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // データの復号化
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            final CipherInputStream cipherInputStream =
                    new CipherInputStream(new ByteArrayInputStream(data), cipher);
            // Reads in 8192-byte chunks until the stream returns -1, collecting all decrypted
            // output.
            final byte[] buf = new byte[8192];
            //read byte array
            int bytesRead;
            while ((bytesRead = cipherInputStream.read(buf, 0, buf.length)) != -1) {
                outputStream.write(buf, 0, bytesRead);
            }
            cipherInputStream.close();
            ret = outputStream.toByteArray();

            // 復号化結果が空の場合は不具合状態と判断し、エラー
            if (ret.length == 0) {
                throw new YConnectSecureException("decrypted data is empty");
            }
        } catch (Exception e) {
            handleError(e);
            throw new YConnectSecureException("Unknown Error.");
        }
        return ret;
    }

    @Override
    public boolean init(@NonNull Context context) {
        // Measures how long key setup took, for the debug log only.
        long start = SystemClock.elapsedRealtime();
        boolean ret = ensureKey(context);
        AppLogger.debug(TAG, "init " + (SystemClock.elapsedRealtime() - start) + "[ms]");
        return ret;
    }

    protected void checkInitialized() throws YConnectSecureException {
        if (!initialized.get()) {
            throw new YConnectSecureException("YConnectSecure is not initialized");
        }
    }

    /**
     * Deletes the stored key, clears initialized and drops keyStore, so encrypt and decrypt fail
     * until init runs again.
     */
    void reset() {
        deleteKey();
        initialized.set(false);
        keyStore = null;
    }
}
