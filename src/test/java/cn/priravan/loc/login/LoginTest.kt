/*
 * Drives LoginActivity under Robolectric through a successful login, each refusal, the send-code
 * button with its countdown, the policy dialog, and the back-press exit. idle(ms) advances the
 * main looper for the screen's own timed steps, while TestSupport.idleUntil waits for answers from
 * the fake backend. reset() touches the backend so it exists before any request, wipes MMKV, and
 * marks the policy as shown so the dialog stays out of the way. Only the policy test removes that
 * mark.
 */
package cn.priravan.loc.login

import android.os.Looper
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import cn.priravan.loc.MyApplication
import cn.priravan.loc.TestSupport
import cn.priravan.loc.service.LocationService
import cn.priravan.loc.support.UserSession
import cn.priravan.loc.ui.login.LoginActivity
import cn.priravan.loc.ui.main.MainActivity
import com.sharer.location.R
import com.tencent.mmkv.MMKV
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Getters, so each use reads the current application and the current default MMKV.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val mmkv get() = MMKV.defaultMMKV()

    @Before
    fun reset() {
        TestSupport.backend
        mmkv.clearAll()
        mmkv.encode("policy_shown", true)
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The login screen, after its first focus step (which clears the code field). */
    private fun open(): ActivityController<LoginActivity> {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        // 400 ms covers the delayed first focus step described above.
        idle(400)
        return controller
    }

    private fun LoginActivity.tap(view: View) {
        view.performClick()
        // idle(0) runs the tasks the click posted without moving the clock on.
        idle(0)
    }

    private fun LoginActivity.type(phone: String?, code: String? = null) {
        // A null argument leaves that field untouched, so type(null, code) changes only the code.
        phone?.let { binding.etPhone.setText(it) }
        code?.let { binding.etCode.setText(it) }
    }

    @Test
    fun loginStoresSessionAndOpensMain() {
        val login = open().get()
        login.type("13700000311", "123456")
        login.tap(login.binding.tvLogin)
        TestSupport.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(TestSupport.backend.userId("13700000311"), UserSession.getLoginData()!!.userInfo!!.id)
        assertEquals("13700000311", UserSession.getPhone())
        // A successful login must set auto_login, which the next start uses to go straight to the
        // main screen.
        assertTrue(mmkv.decodeBool("auto_login"))
        assertTrue(login.isFinishing)
    }

    @Test
    fun loginRefusals() {
        val login = open().get()
        login.tap(login.binding.tvLogin)
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast())
        login.type("13700000312")
        login.tap(login.binding.tvLogin)
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast())
        login.type(null, "123456")
        // ivAgree toggles the agreement, so this first tap withdraws it.
        login.tap(login.binding.ivAgree)
        login.tap(login.binding.tvLogin)
        assertEquals("请先阅读并同意下方的《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast())
        // Agreed again, but the server refuses the code: its message is shown and nothing is stored.
        login.tap(login.binding.ivAgree)
        // The fake backend refuses this code and answers with the message the toast must show.
        login.type(null, "12")
        login.tap(login.binding.tvLogin)
        TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertNull(UserSession.getToken())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun sendCode() {
        val login = open().get()
        val send = login.binding.tvSendCode
        assertEquals("获取验证码", send.text.toString())
        login.tap(send)
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast())
        // A number the client rejects as malformed, so nothing is sent.
        login.type("12812345678")
        login.tap(send)
        assertEquals("手机号错误", ShadowToast.getTextOfLatestToast())
        // A test number sends no SMS and goes straight to the code field.
        login.type("10000000001")
        login.tap(send)
        // 300 ms lets focus move to the code field.
        idle(300)
        assertTrue(login.binding.etCode.isFocused)
        // No send time is stored, so no countdown starts for a test number.
        assertEquals(0L, mmkv.decodeLong("sms_last_send_time"))

        login.type("13700000313")
        login.tap(send)
        TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() == "验证码发送成功" }
        idle(100)
        // Allows for up to two seconds passing between the send and this check.
        assertTrue(send.text.toString().toInt() in 58..60)
        val toasts = ShadowToast.shownToastCount()
        login.tap(send)
        // During the countdown a tap does nothing, not even a toast.
        assertEquals(toasts, ShadowToast.shownToastCount())
        // The countdown counts from the stored send time.
        mmkv.encode("sms_last_send_time", System.currentTimeMillis() - 15_000)
        idle(100)
        // 60 s minus the 15 s already passed leaves 45.
        assertEquals("45", send.text.toString())
        mmkv.encode("sms_last_send_time", System.currentTimeMillis() - 60_000)
        idle(100)
        // With the full 60 s elapsed, the button shows its label again.
        assertEquals("获取验证码", send.text.toString())
    }

    @Test
    fun policyDialogDeclineFinishesAcceptIsRemembered() {
        mmkv.remove("policy_shown")
        val declined = open().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvNegative).performClick()
        assertTrue(declined.isFinishing)
        // Declining closes the screen and stores nothing, so the dialog shows again next time.
        assertFalse(mmkv.decodeBool("policy_shown"))

        val accepted = open().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The policy page must not load mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, dialog.findViewById<WebView>(R.id.webView).settings.mixedContentMode)
        dialog.findViewById<View>(R.id.tvPositive).performClick()
        assertFalse(dialog.isShowing || accepted.isFinishing)
        open()
        // After acceptance, a third opening shows no new dialog, so the latest is still the one
        // accepted.
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun backStopsServiceOnTheWayToExit() {
        val controller = open()
        controller.get().onBackPressed()
        assertTrue(controller.get().isFinishing)
        // An application that never started fails in release(), just before exitProcess: the test
        // JVM lives on, and what onDestroy did up to there can be checked.
        val started = MyApplication.instance
        MyApplication.instance = MyApplication()
        try {
            // The replacement application fails inside onDestroy, so destroy() must throw; the
            // original is restored even if it does not.
            assertThrows(UninitializedPropertyAccessException::class.java) { controller.destroy() }
        } finally {
            MyApplication.instance = started
        }
        // Before that failure, onDestroy had already stopped LocationService.
        assertEquals(LocationService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }
}
