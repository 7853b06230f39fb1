/*
 * Static wrappers that pass the tag and message straight to android.util.Log at debug and error
 * level.
 */
package cn.priravan.common.util;

import android.util.Log;

/**
 * Log output through android.util.Log.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
