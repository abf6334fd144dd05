// Stands in for the host app's digest helper (com.baidu.adp, obfuscated names): the MD5 of some bytes in hex.
package com.baidu.adp.lib.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class s {
    /** Lower-case hex MD5, or null for null bytes. */
    public static String h(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
