/*
 * Encrypts text with AES in CBC mode and returns the ciphertext as Base64 without line breaks. Any
 * failure is printed and turned into an empty string.
 */
package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {

    public static String encryptAes(String secret, String iv, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();
            byte[] rawData = text.getBytes();
            // Zero-pad the plaintext up to a multiple of the block size
            int pad = rawData.length;
            if (pad % blockSize != 0) {
                // Example: a 20-byte text with a 16-byte block grows by 12 to 32 bytes, and an
                // exact multiple is left as is.
                pad += blockSize - (pad % blockSize);
            }
            byte[] paddedData = new byte[pad];
            System.arraycopy(rawData, 0, paddedData, 0, rawData.length);

            // The key and IV bytes must fit AES, meaning a 16, 24 or 32 byte key and a 16 byte IV.
            // Otherwise init throws and the method returns an empty string.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secret.getBytes(), "AES"), new IvParameterSpec(iv.getBytes()));
            byte[] encrypted = cipher.doFinal(paddedData);
            return new String(base64Encode(encrypted), StandardCharsets.UTF_8);
        } catch (Exception ignored) {
            ignored.printStackTrace();
            return "";
        }
    }

    public static byte[] base64Encode(byte[] input) {
        return Base64.encode(input, Base64.NO_WRAP);
    }

}
