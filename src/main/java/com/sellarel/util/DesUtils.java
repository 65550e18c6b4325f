/*
 * Encrypts and decrypts byte arrays with DES through the standard JCE cipher, both directions
 * sharing one helper.
 */
package com.sellarel.util;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) with the first 8 bytes of key. Both return null when the data or key
 * can't be used, e.g. a wrong key on decrypt.
 */
public class DesUtils {

    public static byte[] encrypt(byte[] data, byte[] key) {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, byte[] key) {
        try {
            // DESKeySpec takes the first 8 bytes of key. A shorter key throws InvalidKeyException,
            // which is a GeneralSecurityException and so gives null.
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, secretKey);
            // With PKCS5 padding the ciphertext is the data length rounded up to the next multiple
            // of 8, e.g. 5 bytes become 8 and 8 bytes become 16.
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
