/*
 * Base view model for the binding activities and fragments. They call observeLifecycle so the
 * model receives the screen's lifecycle callbacks. attachActivity stores a weak reference to an
 * activity, and getString resolves text without any activity.
 */
package cn.priravan.loc.ui

import android.app.Activity
import androidx.annotation.StringRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import cn.priravan.loc.MyApplication
import java.lang.ref.WeakReference

/**
 * A ViewModel that also observes its screen's lifecycle: subclasses override onCreate/onDestroy
 * (owner) to start and stop work with the screen.
 */
open class BaseViewModel : ViewModel(), DefaultLifecycleObserver {
    /** Weak, since this model outlives the activity across configuration changes. */
    private var activityRef: WeakReference<Activity>? = null

    fun observeLifecycle(lifecycle: Lifecycle) {
        // Each call registers this model with one more lifecycle. The base screens call it once
        // for each new lifecycle.
        lifecycle.addObserver(this)
    }

    fun attachActivity(activity: Activity) {
        // Replaces any earlier reference.
        activityRef = WeakReference(activity)
    }

    /** Resolved through the application, so it works without an attached activity. */
    fun getString(@StringRes id: Int): String {
        return MyApplication.instance.getString(id)
    }
}
