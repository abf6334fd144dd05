// Stands in for the face-effect SDK's log: a message, formatted with its arguments, goes to the Android log.
package com.lemon.faceu.sdk.utils;

public class Log {
    public static void v(String tag, String format, Object... args) {
        android.util.Log.v(tag, String.format(format, args));
    }

    public static void d(String tag, String format, Object... args) {
        android.util.Log.d(tag, String.format(format, args));
    }

    public static void w(String tag, String format, Object... args) {
        android.util.Log.w(tag, String.format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        android.util.Log.e(tag, String.format(format, args));
    }
}
