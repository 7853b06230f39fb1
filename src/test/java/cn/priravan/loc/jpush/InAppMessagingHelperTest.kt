/*
 * Tests JPush's in-app message helper with a FeedbackActivity as host: delivery and timed removal,
 * the ordered checks that can stop a message, clicking a banner, and display that is one at a time
 * or delayed. Outcomes are read from the REPORTS list of "id:code" entries, the SENT list of
 * "action:id" broadcasts, and the view tagged jpush_in_app_banner on the host's window. Both lists
 * are cleared in setUp, so each test sees only its own entries.
 */
package cn.priravan.loc.jpush

import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.d.d_2
import cn.jpush.android.helper.c_2.REPORTS
import cn.jpush.android.local.JPushConstants
import cn.jpush.android.n.InAppMessagingHelper
import cn.jpush.android.service.JPushMessageReceiver
import cn.jpush.android.u.c_2.SENT
import cn.priravan.loc.TestSupport
import cn.priravan.loc.ui.feedback.FeedbackActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.SECONDS

/** A receiver that declines every in-app message (the app's own receiver accepts them all). */
class DecliningReceiver : JPushMessageReceiver() {
    /**
     * Returning false for every message lets the test check how the helper treats a declining
     * receiver.
     */
    override fun isNeedShowInAppMessage(context: Context, message: NotificationMessage, activityName: String) = false
}

@RunWith(RobolectricTestRunner::class)
class InAppMessagingHelperTest {
    private val app = RuntimeEnvironment.getApplication()
    private val helper = InAppMessagingHelper.getInstance()
    private lateinit var host: ActivityController<FeedbackActivity>

    @Before
    fun setUp() {
        REPORTS.clear()
        SENT.clear()
        // Banners attach to this Activity's decor view; while it is stopped, no banner appears.
        host = Robolectric.buildActivity(FeedbackActivity::class.java).setup()
    }

    /** The helper is one per JVM: take down what a test left shown. */
    @After
    fun tearDown() = helper.dismiss(app)

    /** A text banner that passes every check. */
    private fun msg(id: String, set: d_2.() -> Unit = {}) =
        d_2().apply { c_4 = id; av = 1; aw = 1; at = "Title $id"; au = "Hello"; I = "https://example.com/$id"; set() }

    private fun banner(): View? = host.get().window.decorView.findViewWithTag("jpush_in_app_banner")

    private fun process(vararg messages: d_2) = messages.forEach { InAppMessagingHelper.processMessage(app, it) }

    private fun awaitReports(vararg expected: String) {
        TestSupport.idleUntil { REPORTS.size >= expected.size }
        // Compares the whole list once enough entries have arrived, so any extra or reordered
        // entry fails.
        assertEquals(expected.toList(), REPORTS)
    }

    private fun idleSeconds(seconds: Long) = ShadowLooper.idleMainLooper(seconds, SECONDS)

    @Test
    fun deliveredMessageIsShownOverTheActivityUntilItsTimerDismissesIt() {
        JPushInterface.deliverInAppMessage(app, msg("a") { aP = true; ay = 3; aG = 1 })
        TestSupport.idleUntil { banner() != null }
        awaitReports("a:1210")
        // The banner is still shown after two seconds of looper time and is gone after four.
        idleSeconds(2)
        assertNotNull(banner())
        idleSeconds(2)
        assertNull(banner())
        assertEquals(listOf("cn.jpush.android.intent.INAPP_MESSAGE_ARRIVED:a", "cn.jpush.android.intent.IN_APP_MSG_ARRIVED_INTERVAL:a",
            "cn.jpush.android.intent.IN_APP_MSG_DISMISS_INTERVAL:a"), SENT)
    }

    @Test
    fun checksRunInOrderAndTheFirstFailureStopsTheMessageWithItsCode() {
        process(msg("p"))
        TestSupport.idleUntil { banner() != null }
        // With the host stopped, later messages are still checked, but none is shown.
        host.pause().stop()
        // Each fails its own check and every later one; only the first is reported.
        val dupNoLink: d_2.() -> Unit = { at = "Title p"; aC = 1; I = null }
        process(msg("f") { dupNoLink(); aF = 60 }, msg("b", dupNoLink))
        // f has one more failing setting than b and reports a different single code, so the check
        // it fails runs before the one that b fails.
        awaitReports("p:1210", "f:1203", "b:1200")
        host.start().resume()
        val declining = ComponentName(app, DecliningReceiver::class.java)
        shadowOf(app.packageManager).addReceiverIfNotPresent(declining)
        // Registering the DecliningReceiver for ACTION_RECEIVER_MESSAGE makes the helper consult
        // it.
        shadowOf(app.packageManager).addIntentFilterForReceiver(declining, IntentFilter(JPushConstants.ACTION_RECEIVER_MESSAGE))
        process(msg("d") { dupNoLink(); aB = 1 }, msg("u") { aB = 1; L = "com.example.absent" })
        // d and u each report one code; removing the receiver afterwards stops it from declining
        // the last three messages.
        awaitReports("p:1210", "f:1203", "b:1200", "d:1227", "u:1206")
        shadowOf(app.packageManager).removeReceiver(declining)
        // WeChat is missing: the mini-program link is reported but goes on to the target check.
        process(msg("w") { P = "gh_1"; O = "wx1"; B = """{"app_singed_md5":"ab"}"""; I = null },
            msg("t") { L = "com.example.absent" }, msg("k") { L = "com.example.absent"; J = 1 })
        // w reports two codes. k differs from t only in J and also reports two codes, yet it still
        // arrives, as SENT shows.
        awaitReports("p:1210", "f:1203", "b:1200", "d:1227", "u:1206", "w:1221", "w:1207", "t:1208", "k:1225", "k:1230")
        assertEquals(listOf("p", "k"), SENT.map { it.removePrefix("cn.jpush.android.intent.INAPP_MESSAGE_ARRIVED:") })
    }

    @Test
    fun clickOnBannerOpensItsLinkAndRemovesIt() {
        helper.showInAppMessage(app, msg("a"))
        TestSupport.idleUntil { banner() != null }
        banner()!!.performClick()
        assertNull(banner())
        awaitReports("a:1210", "a:1219")
        // The link is started from the application context, with the message's URL as its data.
        assertEquals("https://example.com/a", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun oneBannerAtATimeDismissRemovesItAndTheDelayRuleHoldsTheNext() {
        helper.showInAppMessage(app, msg("a"))
        TestSupport.idleUntil { banner() != null }
        helper.showInAppMessage(app, msg("b"))
        // A second message that comes while a banner is up is reported and not shown.
        awaitReports("a:1210", "b:1230")
        (banner() as ViewGroup).run { getChildAt(childCount - 1) }.performClick()
        assertNull(banner())
        helper.showInAppMessage(app, msg("c") { aH = 5 })
        awaitReports("a:1210", "b:1230", "c:1229")
        idleSeconds(4)
        // Held back by the delay rule: not shown after four seconds, shown after six.
        assertNull(banner())
        idleSeconds(2)
        assertNotNull(banner())
        helper.dismiss(app)
        assertNull(banner())
        helper.showInAppMessage(app, msg("d") { aH = 5 })
        host.pause().stop()
        idleSeconds(6)
        // d's delay ran out while the host was stopped, so d reports a code and no banner appears;
        // c's second code was reported when c was shown.
        awaitReports("a:1210", "b:1230", "c:1229", "c:1210", "d:1229", "d:1201")
        assertNull(banner())
    }
}
