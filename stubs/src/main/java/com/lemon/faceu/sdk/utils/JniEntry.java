// Stands in for the face-effect SDK's native entry (not rebuilt): with no native library there is no licence, so its
// expiry date is empty.
package com.lemon.faceu.sdk.utils;

public class JniEntry {
    public static String getExpiryDate() {
        return "";
    }
}
