/*
 * One stateless method that hashes and hex-encodes in a single pass.
 */
package lib.core.common.base.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string's UTF-8 bytes as 32 lower-case hex digits (request signing).
 */
public final class Md5Utils {
    private Md5Utils() {
    }

    public static String encrypt(String text) {
        try {
            // A null text throws NullPointerException here, because the charset conversion needs a
            // string.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // Each byte gives two digits, high nibble first, and masking with 0xf drops sign
                // extension. For example, byte -1 (0xff) gives "ff".
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this is not expected; it is rethrown unchecked
            // so callers need no try.
            throw new IllegalStateException(e);
        }
    }
}
