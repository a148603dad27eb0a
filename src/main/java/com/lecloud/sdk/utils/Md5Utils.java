/*
 * Computes the MD5 digest of a string's bytes in the platform default charset and renders it as
 * lowercase hexadecimal, giving 32 characters for the 16-byte digest.
 */
package com.lecloud.sdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

    public static String md5(String string) {
        byte[] hash;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            hash = messageDigest.digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            int i;
            i = b & 0xFF;
            // A value below 0x10 yields one hex digit, so a zero is prepended; for example byte
            // 0x0A becomes "0a".
            if (i < 0x10) {
                hex.append('0');
            }
            hex.append(Integer.toHexString(i));
        }
        return hex.toString();
    }
}
