/*
 * Hashes the id's UTF-8 bytes with MD5 and prints each of the 16 digest bytes as two lowercase hex
 * digits.
 */
package device.info;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Turns a hardware id (MAC or Android ID) into a 32-character lowercase hex MD5, the device id form.
 */
public class IdHasher {
    public static String hash(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // The formatter prints a negative byte as its unsigned value, e.g. -1 gives "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
