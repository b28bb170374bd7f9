/*
 * Encrypts a string with an RSA public key supplied as Base64 text and returns the ciphertext as
 * Base64, or null if any step throws.
 */
package com.belvelia.india.CCAvanue_Payment.Payment_utills;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtility {

    public static String encrypt(String plainText, String key) {
        try {
            // The key text must decode to an X.509 SubjectPublicKeyInfo encoding, or
            // generatePublic throws and the method returns null.
            X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT));

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            PublicKey pubKey = keyFactory.generatePublic(publicKeySpec);
            // PKCS#1 v1.5 padding caps the plaintext at the key size in bytes minus 11, for
            // example 245 bytes for a 2048-bit key; longer input makes doFinal throw.
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.ENCRYPT_MODE, pubKey);
            byte[] encodedBytes = c.doFinal(plainText.getBytes("UTF-8"));

            // Base64.DEFAULT wraps output lines and ends it with a newline.
            return Base64.encodeToString(encodedBytes, Base64.DEFAULT);


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
