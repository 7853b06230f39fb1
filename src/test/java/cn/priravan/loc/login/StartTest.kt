/*
 * Tests the start flow of SplashActivity: it starts LocationService, loads the app config, asks
 * for permissions, and then opens the login or main screen depending on the stored login. answer()
 * plays the system permission dialog. It both grants in the shadow application and reports the
 * result to the activity, so later permission checks agree with the reported result. nextScreen()
 * reads started activities in order and skips implicit intents, which have no component.
 */
package cn.priravan.loc.login

import android.Manifest.permission.*
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import cn.priravan.loc.MyApplication
import cn.priravan.loc.TestSupport
import cn.priravan.loc.service.LocationService
import cn.priravan.loc.support.UserSession
import cn.priravan.loc.ui.login.LoginActivity
import cn.priravan.loc.ui.main.MainActivity
import cn.priravan.loc.ui.splash.SplashActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        // Touching the backend makes it exist before the splash screen sends any request.
        TestSupport.backend
        MMKV.defaultMMKV().clearAll()
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Answers the last permission request: each permission in [granted] allowed, the rest refused. */
    private fun answer(activity: Activity, vararg granted: String): List<String> {
        // Each call follows a request, so a missing request fails the test at once.
        val asked = shadowOf(activity).lastRequestedPermission!!
        shadowOf(app).grantPermissions(*granted)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) {
                // Results follow the request order: each listed permission is granted and every
                // other one is denied.
                if (asked.requestedPermissions[it] in granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            })
        return asked.requestedPermissions.toList()
    }

    /** The class of the next screen started (implicit intents such as the permission dialog skipped). */
    private fun nextScreen(): String? {
        while (true) {
            // Returns null once the queue is empty and loops past intents with no component.
            val intent = shadowOf(app).nextStartedActivity ?: return null
            intent.component?.let { return it.className }
        }
    }

    @Test
    fun startAsksRefusalsOnceThenOpensLogin() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The service starts as soon as the splash screen is created, before any permission is
        // answered.
        assertEquals(LocationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // Waits until the app config has been loaded.
        TestSupport.idleUntil { UserSession.isWxPayEnabled() && MyApplication.instance.appShareInfo != null }

        // No permission is granted, so everything asked for is refused.
        val first = answer(splash)
        assertTrue(first.containsAll(listOf(ACCESS_FINE_LOCATION, READ_PHONE_STATE)))
        // This SDK refuses background location asked for together with foreground location.
        assertFalse(ACCESS_BACKGROUND_LOCATION in first)
        idle(200)
        // The named refusals are asked for once more; phone state is then left out of later launches.
        assertEquals(first, answer(splash))
        // The phone state refusal is remembered for later launches.
        assertTrue(MMKV.defaultMMKV().decodeBool("deny_read_phone_state_permission"))
        // 1 s lets the delayed move to the next screen happen.
        idle(1000)
        assertEquals(LoginActivity::class.java.name, nextScreen())
        assertTrue(splash.isFinishing)
    }

    @Test
    fun startWithAutoLoginOpensMain() {
        // A stored login makes the start go to the main screen.
        TestSupport.login("13700000301")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Storage is not among the refusals asked again on this SDK: the start goes straight on.
        val asked = shadowOf(splash).lastRequestedPermission
        answer(splash, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, READ_PHONE_STATE)
        idle(1000)
        // No further request was made, so the same request object is still the last one.
        assertSame(asked, shadowOf(splash).lastRequestedPermission)
        var screen: String? = null
        // Keeps the first screen found and retries until one has started.
        TestSupport.idleUntil { screen = screen ?: nextScreen(); screen != null }
        assertEquals(MainActivity::class.java.name, screen)
        // With coarse location held, the next start asks for background location on its own.
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(listOf(WRITE_EXTERNAL_STORAGE, ACCESS_BACKGROUND_LOCATION),
            shadowOf(again).lastRequestedPermission!!.requestedPermissions.toList())
    }
}
