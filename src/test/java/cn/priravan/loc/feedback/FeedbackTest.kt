/*
 * Tests the submit button of FeedbackActivity against the shared backend. Each test logs in a new
 * number and opens the screen. Sent feedback is read back from the backend and filtered by this
 * user's id, because the backend keeps entries from earlier tests.
 */
package cn.priravan.loc.feedback

import android.content.Intent
import cn.priravan.loc.TestSupport
import cn.priravan.loc.support.UserSession
import cn.priravan.loc.ui.feedback.FeedbackActivity
import com.sharer.location.R
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    private lateinit var userId: String
    private lateinit var screen: FeedbackActivity

    @Before
    fun setUp() {
        MMKV.defaultMMKV().clearAll()
        userId = TestSupport.login("1361%07d".format(++seq))
        screen = TestSupport.start(Intent(RuntimeEnvironment.getApplication(), FeedbackActivity::class.java))
    }

    private fun send(text: String?) {
        // A null text leaves the field empty.
        text?.let { screen.binding.feedbackInput.setText(it) }
        screen.findViewById<android.view.View>(R.id.tvSubmit).performClick()
    }

    private fun feedbacks() = TestSupport.backend.feedbacks().filter { it["userId"] == userId }

    @Test
    fun emptyAndOverlongTextsAreRefusedAndA500CharTextIsSent() {
        send(null)
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast())
        // 501 characters are refused and 500 are sent, so 500 is the longest text accepted.
        send("长".repeat(501))
        assertEquals("你输入的内容太多了", ShadowToast.getTextOfLatestToast())
        assertEquals(0, feedbacks().size)

        send("好".repeat(500))
        // The screen closes after a successful send, and the toast is read only after that.
        TestSupport.idleUntil { screen.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        assertEquals("好".repeat(500), feedbacks().single()["content"])
    }

    @Test
    fun aFailedSendKeepsTheScreenAndText() {
        UserSession.clearLogin() // the request fails before reaching the server
        send("定位不准")
        TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() == "提交失败" }
        assertFalse(screen.isFinishing)
        assertEquals("定位不准", screen.binding.feedbackInput.text.toString())
    }

    companion object {
        /**
         * Lives for the whole JVM run, so each setUp gets a new number.
         */
        private var seq = 0
    }
}
