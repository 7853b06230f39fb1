// Stand-in of the JPush SDK's logger (cn.jpush.android.helper.Logger) for this build: writes to
// Logcat under the tag "JPush".
package cn.jpush.android.helper;

import android.util.Log;

public class Logger {

    public static void d(String tag, String msg) {
        Log.d("JPush", "[" + tag + "] " + msg);
    }

    /** Developer debug line; same as d here. */
    public static void dd(String tag, String msg) {
        Log.d("JPush", "[" + tag + "] " + msg);
    }

    public static void w(String tag, String msg) {
        Log.w("JPush", "[" + tag + "] " + msg);
    }
}
