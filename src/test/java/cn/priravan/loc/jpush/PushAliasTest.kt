/*
 * Checks, under Robolectric, that the push alias follows the login state: opening the main screen
 * sets it to the logged-in user id, and logging out or deleting the account each clear it. Every
 * check reads two traces of the same operation. One is the alias the push SDK keeps in its own
 * preferences. The other is the success lines JPushManager logs, each carrying the sequence number
 * of its request. MMKV is wiped before every test so no stored login carries over from another
 * test.
 */
package cn.priravan.loc.jpush

import android.content.Intent
import android.widget.TextView
import cn.priravan.loc.TestSupport
import cn.priravan.loc.support.UserSession
import cn.priravan.loc.ui.center.AccountMgrActivity
import cn.priravan.loc.ui.main.MainActivity
import com.sharer.location.R
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PushAliasTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Null both when no alias was ever set and after one was cleared, so assertNull covers the
     * cleared case.
     */
    private fun alias() = app.getSharedPreferences("cn.jpush.android.prefs", 0).getString("alias", null)

    /** What JPushManager was told of the alias operations: "sequence = n, alias = a". */
    private fun aliasResults() = ShadowLog.getLogsForTag("JPushManager").map { it.msg }
        .filter { it.startsWith("别名操作成功：") }.map { it.substringAfter("：") }

    /** Taps [button] on the account screen and confirms the dialog it opens. */
    private fun confirm(button: Int) {
        // The account screen is started fresh for each confirmation, so each button is tapped on a
        // screen that reflects the current session.
        val screen = TestSupport.start<AccountMgrActivity>(Intent(app, AccountMgrActivity::class.java))
        screen.findViewById<TextView>(button).performClick()
        // getLatestDialog returns the confirmation that the button click just opened; its positive
        // button carries out the action.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvPositive).performClick()
    }

    @Before
    fun setUp() = MMKV.defaultMMKV().clearAll()

    @Test
    fun mainScreenSetsAliasToUserId() {
        val id = TestSupport.login("13700000721")
        // Read before the main screen starts, so its alias request must be the very next one: with
        // sequence 5, the expected line is "sequence = 6, alias = <id>".
        val seq = JPushManager.sequence
        TestSupport.start<MainActivity>(Intent(app, MainActivity::class.java))
        TestSupport.idleUntil { aliasResults().isNotEmpty() }
        assertEquals(listOf("sequence = ${seq + 1}, alias = $id"), aliasResults())
        assertEquals(id, alias())
    }

    @Test
    fun logoutAndDeleteAccountClearAliasEachWithNewSequence() {
        val id = TestSupport.login("13700000722")
        TestSupport.start<MainActivity>(Intent(app, MainActivity::class.java))
        // Waiting for the stored alias ensures the first success line is already logged before the
        // sequence is read below.
        TestSupport.idleUntil { alias() == id }
        // Taken after the login alias was set, so logout must use seq + 1 and the later deletion
        // seq + 2.
        val seq = JPushManager.sequence
        confirm(R.id.actionButton)
        TestSupport.idleUntil { aliasResults().size == 2 }
        assertNull(alias())
        TestSupport.login("13700000722")
        confirm(R.id.tvDeleteAccount)
        // Deletion must end the session as well as clear the alias; waiting for both ensures the
        // third line is the one from the deletion.
        TestSupport.idleUntil { !UserSession.isLoggedIn() && aliasResults().size == 3 }
        // drop(1) skips the success line left by the main screen setting the alias at login.
        assertEquals(listOf("sequence = ${seq + 1}, alias = null", "sequence = ${seq + 2}, alias = null"),
            aliasResults().drop(1))
    }
}
