/*
 * Robolectric tests of the message screen against the test backend. Each test logs in a fresh
 * phone as me and has new users send me location requests. It then opens MsgActivity and checks
 * its rows, the agree and reject buttons, and the unread list the backend still holds. Actions is
 * registered on EventBus around each test, so the events the screen posts can be checked.
 */
package cn.priravan.loc.msg

import android.view.View
import android.widget.TextView
import cn.priravan.loc.TestSupport
import cn.priravan.loc.TestSupport.idleUntil
import cn.priravan.loc.add.Actions
import cn.priravan.loc.add.fetch
import cn.priravan.loc.add.newPhone
import cn.priravan.loc.add.toast
import cn.priravan.loc.data.entity.Msg
import cn.priravan.loc.data.entity.MsgResp
import cn.priravan.loc.data.entity.ObserverObservedListResp
import cn.priravan.loc.ui.msg.MsgActivity
import com.sharer.location.R
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MsgTest {
    private val backend get() = TestSupport.backend
    private val actions = Actions()
    private lateinit var me: String

    @Before
    fun setUp() {
        MMKV.defaultMMKV().clearAll()
        me = newPhone()
        backend.login(me)
        EventBus.getDefault().register(actions)
    }

    @After
    fun tearDown() = EventBus.getDefault().unregister(actions)

    /** A new user who asks to see my location. */
    private fun requester() = newPhone().also { backend.login(it); backend.requestFriend(it, me) }

    private fun open(): MsgActivity {
        TestSupport.login(me)
        val a = Robolectric.buildActivity(MsgActivity::class.java).setup().get()
        // setup already started the first load, and waiting for loading to turn false lets rows()
        // read the finished list.
        idleUntil { a.viewModel.loading.value == false }
        return a
    }

    private fun MsgActivity.rows(): List<Msg> {
        val adapter = binding.listView.adapter
        return (0 until adapter.count).map { adapter.getItem(it) as Msg }
    }

    /** Taps agree or reject on the row of [from]'s request. */
    private fun MsgActivity.answer(from: String, agree: Boolean) {
        val list = binding.listView
        // Each request row reads as the requester's phone followed by the request text, so the row
        // is found by prefix. With no match, indexOfFirst gives -1 and getView fails. getView
        // builds a fresh row, so its buttons can be clicked without a layout pass.
        val row = list.adapter.getView(rows().indexOfFirst { it.content.startsWith(from) }, null, list)
        row.findViewById<View>(if (agree) R.id.tvAgree else R.id.tvReject).performClick()
    }

    /**
     * Asks the backend directly which message types are still unread, apart from what the screen
     * shows.
     */
    private fun unreadTypes() = fetch("/msg/unread/list", MsgResp::class.java).data!!.records!!.map { it.type }

    @Test
    fun listShowsFriendRequestsAndMarksOthersRead() {
        val from = requester()
        backend.addMessage(me, 2, "notice")
        val a = open()
        assertTrue(actions.posted.contains("cn.priravan.loc.ACTION_ON_MSG_READ"))
        // Opening the screen marks the type 2 notice read but leaves the type 1 request unread,
        // and only the request is listed.
        idleUntil { unreadTypes() == listOf(1) }
        assertEquals(1, a.rows().size)
        val row = a.binding.listView.adapter.getView(0, null, a.binding.listView)
        assertEquals("${from}请求查看你的位置", row.findViewById<TextView>(R.id.tvContent).text.toString())
    }

    @Test
    fun agreeAndRejectAnswerTheRequest() {
        val friend = requester()
        backend.requestFriend(friend, me) // asked twice: the second answer gets 315
        val stranger = requester()
        val a = open()
        // There are three rows: the friend's two requests and the stranger's one.
        assertEquals(3, a.rows().size)
        a.answer(stranger, false)
        idleUntil { a.rows().size == 2 }
        a.answer(friend, true)
        idleUntil { a.rows().size == 1 }
        // The screen is expected to take the 315 for this repeated request as done, so the row
        // goes and no toast shows.
        a.answer(friend, true)
        idleUntil { a.rows().isEmpty() && unreadTypes().isEmpty() }
        assertNull(toast())
        val bonded = fetch("/friend/share/observed/list", ObserverObservedListResp::class.java).data
        assertEquals(listOf(friend), bonded.map { it.observedUsername })
    }

    @Test
    fun aLoadWhileLoadingIsDropped() {
        requester()
        TestSupport.login(me)
        // create alone starts the first load, so the loadUnread call below comes while that load
        // runs and must be dropped.
        val a = Robolectric.buildActivity(MsgActivity::class.java).create().get() // its load runs
        var lists = 0
        a.viewModel.messages.observeForever { lists++ }
        a.viewModel.loadUnread()
        idleUntil { a.viewModel.loading.value == false }
        unreadTypes() // a later round trip: a second load's reply would be in by now
        assertEquals(2, lists) // the first empty list, then the one load
    }
}
