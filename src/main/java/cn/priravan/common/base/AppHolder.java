/*
 * Tracks the Application and its live activities by registering itself for activity lifecycle
 * callbacks. onActivityCreated appends and onActivityDestroyed removes, so the list is in creation
 * order with the newest last. Both lookups scan from the end and skip finishing activities, so
 * they return the newest usable instance. The callbacks arrive on the main thread and the list is
 * not synchronised, so the other methods belong on the main thread too.
 */
package cn.priravan.common.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the Application and the activities that are alive, in the order they were created.
 * {@link #init(Application)} is called once from Application.onCreate.
 */
public final class AppHolder implements Application.ActivityLifecycleCallbacks {

    private static final AppHolder INSTANCE = new AppHolder();

    private final List<Activity> activities = new ArrayList<>();
    private Application application;

    private AppHolder() {
    }

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // A second init first removes the callbacks from the previous Application, so no
        // Application reports twice. It then clears the previous activities.
        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(this);
        }
        this.application = application;
        activities.clear();
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return application;
    }

    /**
     * The live, not finishing activity of the given full class name, or null.
     */
    public Activity getActivity(String className) {
        // Walks from the newest end, so when two instances of one class are alive, the
        // later-created one is returned.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing() && activity.getClass().getName().equals(className)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * The most recently created activity that is not finishing, or null.
     */
    public Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every activity whose full class name is not the given one.
     */
    public void finishAllWithout(String className) {
        // Iterates a copy because finishing can lead to onActivityDestroyed removing entries. A
        // null className, or one matching nothing, finishes every tracked activity.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().getName().equals(className)) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes by identity, since Activity keeps Object.equals. A recreated activity and its
        // old instance are therefore tracked separately until the old one is destroyed.
        activities.remove(activity);
    }
}
