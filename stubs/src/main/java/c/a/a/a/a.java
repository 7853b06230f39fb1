// Stand-in of the JPush SDK's string/log helper (c.a.a.a.a) for this build: builds log messages
// and logs a caught Throwable with them.
package c.a.a.a;

import android.util.Log;

public class a {

    /** Starts a log message. */
    public static StringBuilder l(String text) {
        return new StringBuilder(text);
    }

    /** Logs a caught Throwable after the message, as a warning under the tag. */
    public static void G(Throwable th, StringBuilder message, String tag) {
        Log.w("JPush", "[" + tag + "] " + message.append(th));
    }
}
