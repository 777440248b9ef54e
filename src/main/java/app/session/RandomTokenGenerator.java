/*
 * Produces random strings from 32 bytes of SecureRandom output; nextToken and nextSecret run the
 * same routine, each call drawing fresh bytes.
 */
package app.session;

import android.util.Base64;

import java.security.SecureRandom;

public class RandomTokenGenerator {
     private int byteLength = 32; // length in bytes
     private int base64Flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

     private String generateRandomString() {
          SecureRandom secureRandom = new SecureRandom();
          byte[] token = new byte[byteLength];
          secureRandom.nextBytes(token);

          // URL-safe, unpadded, unwrapped Base64 of 32 bytes is 43 characters: the first 30 bytes
          // give 40 and the last 2 give 3.
          return Base64.encodeToString(token, base64Flags);
     }

    public String nextToken() {
        return generateRandomString();
    }

    public String nextSecret() {
        return generateRandomString();
    }
}
