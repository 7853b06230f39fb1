/*
 * Tests MainActivity under Robolectric: tab switching, the message button, the drawer and back
 * handling, binding to LocationService, and setting the push alias. It also covers the prompts
 * shown at start: the notification prompt, then the battery optimisation prompt, which appears
 * only on the named manufacturer's ROMs and only when the app is not already exempt. prompt()
 * reads the text of the latest showing AlertDialog, and tap() presses one of its buttons and runs
 * what the press posted. Each test logs in with a random number.
 */
package cn.priravan.loc.main

import android.app.NotificationManager
import android.content.*
import android.content.DialogInterface.*
import android.os.PowerManager
import android.provider.Settings
import android.view.Gravity.START
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.priravan.loc.TestSupport
import cn.priravan.loc.service.LocationService
import cn.priravan.loc.ui.friend.FriendsFragment
import cn.priravan.loc.ui.location.MyLocationFragment
import cn.priravan.loc.ui.main.MainActivity
import cn.priravan.loc.ui.msg.MsgActivity
import com.sharer.location.R
import com.tencent.mmkv.MMKV
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.util.concurrent.TimeUnit.MILLISECONDS
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var myId: String

    @Before
    fun reset() {
        MMKV.defaultMMKV().clearAll()
        myId = TestSupport.login("139" + Random.nextInt(10000000, 99999999))
    }

    private fun startMain() = Robolectric.buildActivity(MainActivity::class.java).setup()

    /**
     * Null when no dialog exists or the latest one has been dismissed, which is how "no prompt" is
     * asserted.
     */
    private fun prompt() = (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun tap(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick(); ShadowLooper.idleMainLooper()
    }

    /**
     * The battery prompt text, formatted with the app name.
     */
    private val battery get() = app.getString(R.string.req_add_to_bat_optimizations, app.getString(R.string.app_name))

    @Test
    fun tabsMessagesDrawerServiceAndAlias() {
        val service = Robolectric.buildService(LocationService::class.java).create().get()
        // The main screen binds to this instance, which getLocationService must then return.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, LocationService::class.java), service.onBind(Intent()))
        val main = startMain().get()
        val b = main.binding
        // Frames of the display: each calls computeScroll, moving the drawer.
        val settle = { repeat(10) { b.drawerLayout.computeScroll(); ShadowLooper.idleMainLooper(50, MILLISECONDS) } }
        // Exactly one fragment may be visible in the container at a time.
        fun shown() = main.supportFragmentManager.fragments.single { it.isVisible && it.id == R.id.container }
        ShadowLooper.idleMainLooper()
        assertSame(service, main.getLocationService())
        assertTrue(shown() is MyLocationFragment)
        b.tvFriendsTab.performClick(); ShadowLooper.idleMainLooper()
        assertTrue(shown() is FriendsFragment)
        b.tvLocationTab.performClick(); ShadowLooper.idleMainLooper()
        assertTrue(shown() is MyLocationFragment)
        main.findViewById<View>(R.id.ivMsg).performClick()
        assertEquals(MsgActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        b.menuButton.performClick(); settle()
        assertTrue(b.drawerLayout.isDrawerOpen(START))
        main.onBackPressed(); settle()
        assertFalse(b.drawerLayout.isDrawerOpen(START))
        // A back press that closes the drawer leaves the app where it is.
        assertNull(shadowOf(main).nextStartedActivity)
        main.onBackPressed()
        // A second back press sends the user home instead of finishing.
        assertTrue(shadowOf(main).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
        // Starting the main screen sets the push alias to my user id.
        assertEquals(myId, app.getSharedPreferences("cn.jpush.android.prefs", 0).getString("alias", null))
    }

    @Test
    fun notificationThenBatteryPromptOnNamedRoms() {
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val power = shadowOf(app.getSystemService(PowerManager::class.java))
        // A manufacturer in the named list, with notifications off, so both prompts are due.
        ShadowBuild.setManufacturer("Xiaomi")
        notifications.setNotificationsEnabled(false)
        var main = startMain()
        assertEquals(app.getString(R.string.open_notification_alert_msg), prompt())
        // Declining the notification prompt leads straight to the battery prompt.
        tap(BUTTON_NEGATIVE)
        assertEquals(battery, prompt())
        tap(BUTTON_POSITIVE)
        // Accepting the battery prompt opens the system request to ignore battery optimisations.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(main.get()).nextStartedActivity.action)

        // "Go open": notification settings, then the battery prompt once the user is back.
        main = startMain()
        // This time the notification prompt is accepted.
        tap(BUTTON_POSITIVE)
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(main.get()).nextStartedActivity.action)
        // Coming back from the settings screen through restart and resume shows the battery
        // prompt.
        main.pause().stop().restart().start().resume()
        assertEquals(battery, prompt())
        tap(BUTTON_NEGATIVE)

        // Notifications on: straight to the battery prompt, unless exempt or on another ROM.
        notifications.setNotificationsEnabled(true)
        startMain(); assertEquals(battery, prompt()); tap(BUTTON_NEGATIVE)
        power.setIgnoringBatteryOptimizations(app.packageName, true)
        // Once the app is exempt from battery optimisation, no prompt is shown.
        startMain(); assertNull(prompt())
        ShadowBuild.setManufacturer("Google"); ShadowBuild.setBrand("google")
        power.setIgnoringBatteryOptimizations(app.packageName, false)
        // On another manufacturer, no prompt is shown even without the exemption.
        startMain(); assertNull(prompt())
    }
}
