/*
 * Each character is drawn uniformly from 62 alphanumerics using one shared SecureRandom.
 */
package device;

import java.security.SecureRandom;

/**
 * Random alphanumeric strings for event nonces.
 */
public class NonceUtils {
    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A len of 0 gives ""; a negative len makes the StringBuilder constructor throw.
     */
    public static String randomString(int len) {
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
