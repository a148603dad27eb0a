/*
 * Computes an MD5 digest of a string and renders it as lowercase hex, two characters per byte, so
 * a 16-byte digest gives 32 characters.
 */
package com.lecloud.sdk.api.ad.digest;

import java.security.MessageDigest;

public final class Md5Util {
    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    private static String toHexString(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int byteNumber = bytes[i];
            // Java bytes are signed, so a negative value is shifted into 0–255 before splitting it
            // into two hex digits; for example -1 becomes 255, giving 15 and 15, that is "ff", and
            // 10 gives "0a".
            if (byteNumber < 0) {
                byteNumber += 256;
            }
            int d1 = byteNumber / 16;
            int d2 = byteNumber % 16;
            buffer.append(HEX_DIGITS[d1] + HEX_DIGITS[d2]);
        }
        return buffer.toString();
    }

    public static String md5(String plainText) {
        String resultString = null;
        try {
            // A null argument throws here; the exception is caught and the method returns null.
            resultString = new String(plainText);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // on platforms with different defaults.
            resultString = toHexString(md.digest(resultString.getBytes()));
        } catch (Exception ex) {
        }
        return resultString;
    }
}
