/*
 * Robolectric tests of the VIP purchase screen against the test backend and the test-controlled
 * Alipay and WeChat results. They cover the goods list and countdown, the order request sent when
 * buy is tapped, and what each pay outcome does to the order, the status polling and the paid
 * flag. setUp logs in a fresh phone and forces a config fetch. It then waits until Alipay is
 * enabled, so every test starts from the same config.
 */
package cn.priravan.loc.pay

import android.content.Intent
import android.content.pm.PackageInfo
import android.widget.TextView
import cn.priravan.loc.TestSupport
import cn.priravan.loc.data.entity.AppConfig
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.support.UserSession
import cn.priravan.loc.ui.pay.PayActivity
import com.alipay.sdk.app.PayTask
import com.sharer.location.R
import com.sharer.location.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PayTest {
    private val backend get() = TestSupport.backend
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        MMKV.defaultMMKV().clearAll()
        // seq in the companion object gives each test a new phone, 13600000001 for the first, so
        // each test starts with no orders and unpaid.
        TestSupport.login("1360%07d".format(++seq))
        HttpUtil.fetchAppConfig(true)
        TestSupport.idleUntil { UserSession.isAliPayEnabled() }
    }

    private fun open(): PayActivity {
        val a = TestSupport.start<PayActivity>(Intent(app, PayActivity::class.java))
        TestSupport.idleUntil { a.binding.recyclerView.childCount == 3 }
        return a
    }

    /** Taps "open VIP"; returns the order request as the backend got it, before the app reads the reply. */
    private fun buy(a: PayActivity): Map<String, String> {
        a.binding.buyButton.performClick()
        // buy polls lastPath with plain sleeps, not the looper, for up to 8 seconds. check throws
        // IllegalStateException if the order request has not arrived by then.
        val end = System.currentTimeMillis() + 8000
        while (backend.lastPath() != "/pay/order/randompay") {
            check(System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
        return backend.lastParams()
    }

    /**
     * Throws a NullPointerException when no order event or order id exists yet.
     */
    private fun orderId(a: PayActivity) = a.viewModel.orderEvent.value!!.peekContent().orderId!!

    private fun toastIs(text: String) = TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun goodsListSelectsOneAndCountdownAndNoticesTick() {
        val a = open()
        val goods = a.viewModel.goodsList.value!!
        assertEquals(listOf(true, false, false), goods.map { it.checked })
        a.binding.recyclerView.getChildAt(2).performClick()
        // Only one item is checked at a time, so clicking the third item unchecks the first.
        assertEquals(listOf(false, false, true), goods.map { it.checked })
        val item = a.binding.recyclerView.getChildAt(0)
        // The price is the currency text followed by the number: ¥ and 18 for the first item.
        assertEquals("¥18", item.findViewById<TextView>(R.id.currencyText).text.toString() + item.findViewById<TextView>(R.id.priceText).text)

        assertEquals("11:59:59", a.viewModel.countdownText.value)
        // The notice is a masked phone with four stars in the middle, followed by a 3, 6 or 12
        // month purchase.
        assertTrue(a.binding.vipNoticeText.text.matches(Regex("1[356789]\\d\\*{4}\\d{4}刚刚购买了(3|6|12)月VIP")))
        // The countdown runs on the main looper, so idling 2 seconds moves 11:59:59 to 11:59:57 in
        // the first row's valueText.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val value = a.binding.recyclerView.getChildAt(0).findViewById<TextView>(R.id.valueText)
        assertEquals("11:59:57", value.text.toString())
    }

    @Test
    fun openVipOrdersCheckedGoodsAndAlipayCancelCancelsOrder() {
        val a = open()
        a.binding.recyclerView.getChildAt(1).performClick()
        val params = buy(a)
        assertEquals("2", params["goodsId"])
        assertEquals("true", params["supportAli"])
        assertEquals("false", params["supportWx"]) // enabled in config, but WeChat is not installed
        toastIs("用户取消支付")
        TestSupport.idleUntil { orderId(a) in backend.cancelledOrders() }
        // After a cancel, the loading state is off and the screen stays open for another try.
        assertEquals(false, a.viewModel.loadingState.value)
        assertFalse(a.isFinishing)
    }

    @Test
    fun alipayFailureReportsThePayException() {
        val a = open()
        PayTask.setResultForTest("4000")
        buy(a)
        toastIs("支付失败")
        val id = orderId(a)
        // The report gives payMethod 0 for Alipay and the pay id as ALI followed by the order id.
        TestSupport.idleUntil { mapOf("payMethod" to "0", "payId" to "ALI$id") in backend.payExceptions() }
        TestSupport.idleUntil { id in backend.cancelledOrders() }
    }

    @Test
    fun noWayOfPayingRefusesTheOrder() {
        UserSession.saveAppConfig(AppConfig())
        val a = open()
        buy(a)
        // With the empty config saved above, no order event is made and the order failure text is
        // shown.
        toastIs(app.getString(R.string.order_create_fail_try_later))
        assertEquals(null, a.viewModel.orderEvent.value)
    }

    @Test
    fun alipayPaidPollsStatusThenRefreshesUserAndCloses() {
        val a = open()
        PayTask.setResultForTest("9000")
        buy(a)
        // Waiting for the first status query shows that polling has begun while the order is still
        // unpaid.
        TestSupport.idleUntil { a.viewModel.statusQueryCount >= 1 }
        assertFalse(UserSession.isPaid()) // Alipay's answer alone pays nothing
        backend.markOrderPaid(orderId(a))
        TestSupport.idleUntil { a.isFinishing }
        assertTrue(UserSession.isPaid())
    }

    @Test
    fun secondOrderGoesToWechatWhoseInvokeFailureCancelsItAndAWxCancelIsHandled() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val a = open()
        assertEquals("true", buy(a)["supportWx"])
        toastIs("用户取消支付") // the first order went to Alipay
        TestSupport.idleUntil { orderId(a) in backend.cancelledOrders() }
        buy(a)
        toastIs("支付失败")
        // payMethod 1 is the WeChat order, and invoking WeChat fails here, which cancels the
        // order.
        assertEquals(1, a.viewModel.orderEvent.value!!.peekContent().payMethod)
        TestSupport.idleUntil { orderId(a) in backend.cancelledOrders() }

        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        // errCode -2 is WeChat's user-cancel code.
        entry.onResp(PayResp().apply { errCode = -2 })
        toastIs("用户取消支付")
        TestSupport.idleUntil { backend.lastParams()["orderId"] == "" } // the id was cleared on the failed invoke
    }

    @Test
    fun unpaidStatusIsPolledTenTimesThenFails() {
        val a = open()
        PayTask.setResultForTest("9000")
        buy(a)
        // Ten unanswered polls take real time, so the wait limit is raised to 16_000.
        TestSupport.idleUntil(16_000) { a.isFinishing }
        assertEquals(10, a.viewModel.statusQueryCount)
        assertFalse(UserSession.isPaid())
    }

    @Test
    fun failedRepliesAreRetriedThreeTimesAndAnErrorEndsPolling() {
        val a = open()
        a.viewModel.queryOrderStatus("no-such-order")
        TestSupport.idleUntil(8000) { a.isFinishing }
        // An unknown order id makes each status reply fail, and the query is retried three times
        // before the screen closes.
        assertEquals(3, a.viewModel.recheckCount)

        val b = open()
        UserSession.clearLogin() // the request fails before reaching the server
        b.viewModel.queryOrderStatus("no-such-order")
        TestSupport.idleUntil { b.isFinishing }
        assertEquals(0, b.viewModel.recheckCount)
    }

    companion object {
        private var seq = 0
    }
}
