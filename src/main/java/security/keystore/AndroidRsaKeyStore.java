/*
 * Generates the RSA key pair inside the Android key store under the alias the base class reads.
 * The key is allowed to encrypt and decrypt with ECB mode and PKCS1 padding, with no user
 * authentication. Its certificate is valid from one year before generation to ten years after,
 * with a subject that includes the app's package name.
 */
package security.keystore;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

final class AndroidRsaKeyStore extends AbstractRsaKeyStore {

    @Override
    protected void generateKeyPair(final Context context)
            throws NoSuchAlgorithmException, NoSuchProviderException,
            InvalidAlgorithmParameterException {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // カレンダーの設定を行う
        start.add(Calendar.YEAR, -1);
        end.add(Calendar.YEAR, 10);

        final String packageName = context.getPackageName();
        final KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(
                "yahoojapanyconnect",
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setKeyValidityStart(start.getTime())
                .setKeyValidityEnd(end.getTime())
                .setCertificateSubject(new X500Principal(
                        String.format("CN=%s, O=%s", "Example Corporation", packageName)))
                .setBlockModes("ECB")
                .setEncryptionPaddings("PKCS1Padding")
                .setRandomizedEncryptionRequired(true)
                .setUserAuthenticationRequired(false)
                .build();

        // The AndroidKeyStore provider places the generated pair in the key store itself, so the
        // pair returned below does not need to be kept.
        final KeyPairGenerator generator = KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
        generator.initialize(spec);
        // 鍵生成
        generator.generateKeyPair();
    }
}
