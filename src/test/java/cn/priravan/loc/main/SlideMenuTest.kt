/*
 * Robolectric tests of the main screen's slide menu. setUp logs in a fresh phone, builds
 * MainActivity and takes the SlideMenuFragment from its container, and each test clicks menu
 * entries. The email entry is checked through its dialog, the clipboard and the toast. The other
 * entries are checked through the Intent each click starts, taken one at a time by tap.
 */
package cn.priravan.loc.main

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import cn.priravan.loc.TestSupport
import cn.priravan.loc.ui.center.AccountMgrActivity
import cn.priravan.loc.ui.feedback.FeedbackActivity
import cn.priravan.loc.ui.main.MainActivity
import cn.priravan.loc.ui.main.SlideMenuFragment
import cn.priravan.loc.ui.more.WebViewActivity
import com.sharer.location.R
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SlideMenuTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity
    private lateinit var menu: SlideMenuFragment

    @Before
    fun setUp() {
        MMKV.defaultMMKV().clearAll()
        // seq lives in the companion object, so it keeps counting across test instances: the first
        // test logs in 13620000001, the next 13620000002.
        TestSupport.login("1362%07d".format(++seq))
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java))
        main = controller.create().start().get()
        // Runs what create and start posted to the main looper, so the fragment is in place before
        // it is looked up.
        ShadowLooper.idleMainLooper()
        menu = main.supportFragmentManager.findFragmentById(R.id.slideMenu) as SlideMenuFragment
        assertEquals(View.GONE, menu.binding.tvServiceEmail.visibility) // no contact loaded yet
        // The rest of the lifecycle runs only after the email entry was checked, so that check
        // sees the state before resume.
        controller.postCreate(null).resume().visible()
    }

    @Test
    fun serviceEmailAppearsOnceLoadedAndIsCopiedOnConfirm() {
        val entry = menu.binding.tvServiceEmail
        TestSupport.idleUntil { entry.visibility == View.VISIBLE }
        entry.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("service@example.com", dialog.findViewById<TextView>(R.id.tvContent).text.toString())
        dialog.findViewById<View>(R.id.tvPositive).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("service@example.com", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast())
    }

    /**
     * nextStartedActivity takes and removes the oldest started Intent, so each tap must start
     * exactly one activity. If an entry starts none, null comes back and the caller's !! fails.
     */
    private fun tap(entry: View): Intent {
        entry.performClick()
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun entriesOpenTheirPages() {
        val b = menu.binding
        val agreement = tap(b.tvUserAgreement)
        assertEquals(WebViewActivity::class.java.name, agreement.component!!.className)
        assertEquals("https://docs.example/publichtml/useragreement.html", agreement.getStringExtra("url"))
        assertEquals("用户协议", agreement.getStringExtra("title"))
        val privacy = tap(b.tvPrivacyPolicy)
        assertEquals("https://docs.example/publichtml/privacyprotocol.html", privacy.getStringExtra("url"))
        assertEquals("隐私政策", privacy.getStringExtra("title"))

        // The update entry opens the store by an ACTION_VIEW market link, not by a component, so
        // its action and data are checked instead of a class name.
        val store = tap(b.tvUpdate)
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.sharer.location", store.dataString)

        assertEquals(FeedbackActivity::class.java.name, tap(b.tvFeedback).component!!.className)
        assertEquals(AccountMgrActivity::class.java.name, tap(b.tvAccount).component!!.className)
    }

    companion object {
        private var seq = 0
    }
}
