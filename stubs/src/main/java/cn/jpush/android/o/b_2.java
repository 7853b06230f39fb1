// Stand-in of the JPush SDK's in-app base (cn.jpush.android.o.b_2) for this build: follows the
// app's activities (registered by JPushInterface.init) so in-app messages know the activity on
// screen and whether the app is in the foreground, and keeps the time the last in-app message was
// shown (persisted by o.c_2, reloaded at init).
package cn.jpush.android.o;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class b_2 {

    private static volatile WeakReference<Activity> resumedActivity = new WeakReference<>(null);
    private static volatile int startedActivities;
    private static volatile long lastShowTime;

    protected b_2() {
    }

    /** Starts following the app's activities; state from an earlier run is reloaded. */
    public static void track(Application application) {
        resumedActivity = new WeakReference<>(null);
        startedActivities = 0;
        lastShowTime = c_2.lastShowTime(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumedActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumedActivity.get() == activity) {
                    resumedActivity = new WeakReference<>(null);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities = Math.max(0, startedActivities - 1);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** The resumed activity, or null. */
    public static Activity currentActivity() {
        return resumedActivity.get();
    }

    /** True while any of the app's activities is started. */
    public static boolean isForeground() {
        return startedActivities > 0;
    }

    /** When the last in-app message was shown (ms since the epoch, 0 = never). */
    public static long c() {
        return lastShowTime;
    }

    static void setLastShowTime(long time) {
        lastShowTime = time;
    }

    /** The activity an in-app message is shown over: the resumed one, or null. */
    public Activity d() {
        return currentActivity();
    }
}
