/*
 * Walks the app from its launcher screen for as long as each screen starts another one, and
 * asserts nothing along the way. Each pass idles and captures the current Activity, grants
 * whatever it last asked for, then polls for an explicit start intent and builds that Activity
 * through TestSupport.start. Reading TestSupport.backend first sets the base-URL property before
 * the app sends any request.
 */
package cn.priravan.loc

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Starts the program the way a user does (README): the backend stand-in on this machine, then the
 * manifest's launcher Activity under the real Application. The permission request is answered as a
 * user would (granted), and each screen reached is printed and saved under target/screens.
 * Run with `mvn test -Dtest=AppStart`; `-Dstart.phone=<phone>` logs that phone in first.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        println("backend stand-in: " + TestSupport.backend.baseUrl())
        // The login, when one is asked for, happens before the launcher is built, so that screen
        // already sees a session.
        System.getProperty("start.phone")?.let { TestSupport.login(it) }
        val app = RuntimeEnvironment.getApplication()
        // Throws a NullPointerException if the manifest declares no launcher Activity.
        var activity: Activity = TestSupport.start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        var step = 0
        while (true) {
            show(activity, ++step)
            val asked = shadowOf(activity).lastRequestedPermission
            if (asked != null) {
                // The user taps "allow" on every permission asked for.
                shadowOf(app).grantPermissions(*asked.requestedPermissions)
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
            }
            // The next screen the app starts; implicit intents (the permission dialog) are skipped.
            var next = shadowOf(activity).nextStartedActivity
            val end = System.currentTimeMillis() + 10_000
            // The main looper is idled in 200 ms slices, so a screen that starts its successor
            // from a delayed or network callback still gets there within the ten seconds.
            while (next?.component == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
                Thread.sleep(20)
                next = shadowOf(activity).nextStartedActivity
            }
            // A screen that starts nothing explicit for ten seconds ends the walk, and it is the
            // screen reported below.
            if (next?.component == null) break
            activity = TestSupport.start(next!!)
        }
        println("reached: " + activity.javaClass.simpleName)
    }

    private fun show(activity: Activity, step: Int) {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        val file = TestSupport.screenshot(activity, "%02d-%s".format(step, activity.javaClass.simpleName))
        println("screen $step: ${activity.javaClass.name} (picture: $file)")
    }
}
