// Stand-in of the JPush SDK's in-app records (cn.jpush.android.o.c_2) for this build: keeps, in the
// app's preferences, when in-app messages were shown and which contents were shown recently
// (in-app or as notifications), answers the display-frequency and same-content checks, and opens a
// clicked message's deeplink.
package cn.jpush.android.o;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.NotificationMessage;

public class c_2 {

    private static final String PREFS = "cn.jpush.android.inapp";
    private static final long SAME_CONTENT_WINDOW_MS = 10 * 60 * 1000L;
    private static final int KEPT_SHOW_TIMES = 100;

    /**
     * Frequency check before a message is shown. 0 = it may be shown; -1 = limitCount messages
     * were already shown within the last limitInterval ms; -2 = no count is set and the previous
     * message was shown less than limitInterval ms ago. No interval means no limit.
     */
    public static int a(Context context, int limitCount, long limitInterval) {
        if (limitInterval <= 0) {
            return 0;
        }
        long now = System.currentTimeMillis();
        if (limitCount > 0) {
            int shown = 0;
            for (long time : showTimes(context)) {
                if (now - time < limitInterval) {
                    shown++;
                }
            }
            return shown >= limitCount ? -1 : 0;
        }
        return now - b_2.c() < limitInterval ? -2 : 0;
    }

    /** Records that a message was shown now. */
    public static void a(Context context) {
        long now = System.currentTimeMillis();
        List<Long> times = showTimes(context);
        times.add(now);
        if (times.size() > KEPT_SHOW_TIMES) {
            times = times.subList(times.size() - KEPT_SHOW_TIMES, times.size());
        }
        prefs(context).edit()
                .putString("show_times", TextUtils.join(",", times))
                .putLong("last_show_time", now)
                .apply();
        b_2.setLastShowTime(now);
    }

    /** Records the content (title + content) of a shown message. */
    public static void a(Context context, cn.jpush.android.d.d_2 pushEntity) {
        recordContent(context, cn.jpush.android.z.a.b(pushEntity.at + pushEntity.au));
    }

    /** Records that a content, by its key (z.a.b of title + content), was shown now. */
    public static void recordContent(Context context, String key) {
        if (!TextUtils.isEmpty(key)) {
            prefs(context).edit().putLong("content_" + key, System.currentTimeMillis()).apply();
        }
    }

    /** True when the content with this key was shown in the last 10 minutes. */
    public static boolean a(Context context, String key) {
        long shownAt = prefs(context).getLong("content_" + key, 0L);
        return shownAt > 0 && System.currentTimeMillis() - shownAt < SAME_CONTENT_WINDOW_MS;
    }

    /** A click on an in-app message: opens its deeplink, or the app when it has none. */
    public static void a(Context context, NotificationMessage message) {
        Intent intent;
        if (TextUtils.isEmpty(message.deeplink)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.deeplink));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static long lastShowTime(Context context) {
        return prefs(context).getLong("last_show_time", 0L);
    }

    private static List<Long> showTimes(Context context) {
        List<Long> times = new ArrayList<>();
        String stored = prefs(context).getString("show_times", "");
        for (String time : TextUtils.split(stored, ",")) {
            times.add(Long.parseLong(time));
        }
        return times;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
