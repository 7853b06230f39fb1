/*
 * Tests AccountMgrActivity against the shared backend: the list of bonded friends with unbinding,
 * logging out, and deleting an account in both its failing and its paid form. Each test logs in a
 * new number and registers an Actions collector on the default EventBus; tearDown removes it so
 * that later tests do not keep feeding it. A screen is used only after its first load has cleared
 * the loading flag. Results are read back from dialogs, toasts, the backend and the next started
 * Activity.
 */
package cn.priravan.loc.center

import android.content.Context
import android.view.View
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import cn.priravan.http.converter.JsonResponseConverter
import cn.priravan.loc.TestSupport
import cn.priravan.loc.TestSupport.idleUntil
import cn.priravan.loc.add.Actions
import cn.priravan.loc.add.dialogText
import cn.priravan.loc.add.newPhone
import cn.priravan.loc.add.tapDialog
import cn.priravan.loc.add.toast
import cn.priravan.loc.data.entity.OrderResp
import cn.priravan.loc.net.ApiCallback
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.support.UserSession
import cn.priravan.loc.ui.center.AccountMgrActivity
import cn.priravan.loc.ui.login.LoginActivity
import com.sharer.location.R
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AccountMgrTest {
    private val backend get() = TestSupport.backend
    private val actions = Actions()
    private lateinit var me: String

    @Before
    fun setUp() {
        MMKV.defaultMMKV().clearAll()
        me = newPhone()
        TestSupport.login(me)
        EventBus.getDefault().register(actions)
    }

    @After
    fun tearDown() = EventBus.getDefault().unregister(actions)

    private fun open(): AccountMgrActivity {
        val a = Robolectric.buildActivity(AccountMgrActivity::class.java).setup().get()
        idleUntil { a.viewModel.loading.value == false }
        return a
    }

    /**
     * Pops the next started intent, so a check that finds LoginActivity consumes that intent; a
     * null result consumes nothing.
     */
    private fun AccountMgrActivity.openedLogin() = shadowOf(this).nextStartedActivity?.component?.className == LoginActivity::class.java.name

    @Test
    fun bondedListAndUnbind() {
        // Both numbers exist on the backend and are bonded there before the screen loads, so the
        // list opens with exactly one row.
        val friend = newPhone().also { backend.login(it); backend.bind(me, it) }
        val a = open()
        assertEquals(me, a.binding.valueText.text.toString())
        val list = a.binding.friendList
        assertEquals(1, list.adapter.count)
        // Builds the row directly from the adapter so its delete control can be clicked without a
        // layout pass; the same view is used again after the list has emptied.
        val row = list.adapter.getView(0, null, list)
        assertEquals(friend, row.findViewById<TextView>(R.id.tvUsername).text.toString())
        row.findViewById<View>(R.id.tvDel).performClick()
        assertEquals("确认删除好友${friend}吗？", dialogText())
        tapDialog()
        // Waits for both the unbind event and the end of loading, so the row count is read only
        // after the whole unbind has finished.
        idleUntil { actions.posted.contains("cn.priravan.loc.ACTION_ON_UNBIND") && a.viewModel.loading.value == false }
        assertEquals(0, list.adapter.count)
        // The row's bond is gone on the server by now: a second unbind of it fails.
        row.findViewById<View>(R.id.tvDel).performClick()
        tapDialog()
        idleUntil { toast() == "解绑失败" }
    }

    @Test
    fun logout() {
        val app = RuntimeEnvironment.getApplication()
        // Gives JPush an alias so that the check below can show logout removing it from JPush's
        // own preferences.
        JPushInterface.setAlias(app, 1, UserSession.getLoginData()!!.userInfo!!.id) // as the main screen does
        val a = open()
        a.binding.actionButton.performClick()
        assertEquals("确认退出当前账号吗？", dialogText())
        tapDialog()
        assertNull(app.getSharedPreferences("cn.jpush.android.prefs", Context.MODE_PRIVATE).getString("alias", null))
        assertFalse(UserSession.isLoggedIn())
        assertFalse(MMKV.defaultMMKV().containsKey("auto_login"))
        // The local side of logout is complete when the tap returns; the server's /logout request
        // arrives later, hence the wait.
        assertTrue(a.openedLogin() && a.isFinishing)
        idleUntil { backend.lastPath() == "/logout" }
    }

    /** Buys VIP through the backend stand-in: an order, which this test's own call marks paid. */
    private fun pay() {
        var orderId: String? = null
        // Orders goods 1 through the app's HttpUtil; the order is then marked paid on the backend,
        // so the server counts this user as paying.
        HttpUtil.postForm("/pay/order/randompay", mapOf("goodsId" to 1, "supportAli" to true),
            JsonResponseConverter(OrderResp::class.java), object : ApiCallback<OrderResp>() {
                override fun onData(data: OrderResp) { orderId = data.data.orderId }
                override fun onError(t: Throwable) = throw t
            })
        idleUntil { orderId != null }
        backend.markOrderPaid(orderId)
    }

    @Test
    fun deleteAccount() {
        pay() // paid on the server; this device learns it at the next login
        val a = open()
        val delete = a.findViewById<View>(R.id.tvDeleteAccount)
        delete.performClick()
        assertEquals("确认注销账户及你在本应用中的所有数据吗？", dialogText())
        UserSession.clearLogin() // the session is gone before confirming: nothing can be sent
        tapDialog()
        assertEquals("账户注销失败", toast())
        // Logging in again brings in the paid state, which changes the confirmation text.
        TestSupport.login(me)
        delete.performClick()
        assertEquals("您当前是付费服务，注销账户将删除所有数据，包括您已付费服务特权，确定要注销账户吗？", dialogText())
        tapDialog()
        idleUntil { UserSession.getLoginData() == null }
        assertNull(UserSession.getPhone())
        assertFalse(MMKV.defaultMMKV().containsKey("auto_login"))
        assertNull(backend.userId(me))
        // The login screen opens only after a delay; within one more second of looper time the
        // toast appears and the screen finishes.
        assertFalse(a.openedLogin())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("账户已注销", toast())
        assertTrue(a.openedLogin() && a.isFinishing)
    }
}
