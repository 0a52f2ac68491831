/*
 * Hashes the UTF-8 bytes of text with MD5 and renders the 16 digest bytes as hex, two characters
 * per byte.
 */
package com.addbean.autils.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5
 */
public class MD5Utils {

    /**
     * @return 32 位小写十六进制
     */
    public static String String2md5(String text) {
        try {
            // A null text throws NullPointerException at getBytes.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask widens each signed byte to 0..255 before formatting: byte -1 becomes
                // 255 and prints "ff", and byte 10 prints "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
