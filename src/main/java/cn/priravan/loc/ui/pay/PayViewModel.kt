/*
 * Runs the membership purchase flow: it loads the goods list, places an order, hands the order to
 * Alipay or WeChat, then polls the server for the order's status and refreshes the stored user
 * info after a success. The UI watches the LiveData fields: a loading flag, the goods list,
 * one-shot order, success and fail events, and the notice and countdown text. onOpenVipClicked
 * posts the order and emits it through orderEvent. startPayment routes an order to one of the two
 * SDKs, and each SDK's outcome leads either to queryOrderStatus or to cancelOrder. WeChat results
 * arrive over EventBus, so currentOrderId carries the order from payWithWechat to onWXPayResult.
 * onCreate registers with EventBus and starts the timer, and onDestroy undoes both.
 */
package cn.priravan.loc.ui.pay

import android.app.Activity
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.priravan.common.base.entity.AbstractTimer
import cn.priravan.common.util.Logger
import cn.priravan.common.util.ToastUtils
import cn.priravan.http.converter.JsonResponseConverter
import cn.priravan.loc.MyApplication
import cn.priravan.loc.data.entity.Goods
import cn.priravan.loc.data.entity.GoodsResp
import cn.priravan.loc.data.entity.OrderData
import cn.priravan.loc.data.entity.OrderResp
import cn.priravan.loc.data.entity.Resp
import cn.priravan.loc.data.entity.StringResp
import cn.priravan.loc.data.entity.UserInfoResp
import cn.priravan.loc.entity.AliPayResult
import cn.priravan.loc.entity.Event
import cn.priravan.loc.entity.WXPayResult
import cn.priravan.loc.entity.WxPayAppOrderResult
import cn.priravan.loc.net.ApiCallback
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.support.UserSession
import cn.priravan.loc.support.DeviceUtils
import cn.priravan.loc.support.Navigator
import cn.priravan.loc.ui.BaseViewModel
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alipay.sdk.app.PayTask
import com.sharer.location.R
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import java.util.HashMap
import java.util.Locale
import java.util.Random
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PayViewModel : BaseViewModel() {
    /**
     * 支付宝或微信支付后查询支付状态次数
     */
    var statusQueryCount = 0

    /**
     * 支付状态查询失败后重试次数
     */
    var recheckCount = 0
    /**
     * Counts countdown ticks. Its old value is taken modulo a random interval to decide when a
     * vipNotice is posted.
     */
    private var tickCount = 0

    /**
     * 是否处于加载状态（下单中，获取支付结果中）
     */
    val loadingState = MutableLiveData<Boolean>()
    /**
     * Starts as an empty list, so the `!!` in onOpenVipClicked does not throw before loading
     * finishes. In that case nothing is checked and the goods id sent is -1.
     */
    val goodsList = MutableLiveData<List<Goods>>().apply {
        value = emptyList()
    }

    /**
     * 下单成功后触发支付的事件
     */
    val orderEvent = MutableLiveData<Event<OrderData>>()
    val paySuccessEvent = MutableLiveData<Event<Unit>>()
    val payFailEvent = MutableLiveData<Event<Unit>>()
    /**
     * Set only by payWithWechat and cleared to "" whenever a result is final. onWXPayResult skips
     * the status query while it is empty.
     */
    private var currentOrderId: String = ""
    val vipNotice = MutableLiveData<String>()
    val countdownText = MutableLiveData<String>()
    /**
     * 60*60*12 = 43200 seconds, counted down one unit per tick.
     */
    private var remainingSeconds = 60 * 60 * 12
    /**
     * Each tick updates the countdown text, re-posts the goods list and, on some ticks, posts a
     * purchase notice built from random values.
     */
    private val countdownTimer: AbstractTimer = object : AbstractTimer(true) {
        override fun onTick() {
            remainingSeconds--

            if (remainingSeconds <= 0) {
                // Clamps at zero, so once the count runs out the text stays "00:00:00".
                remainingSeconds = 0
            }

            // Example: 43199 gives 43199/3600 = 11 hours, 3599/60 = 59 minutes and 59 seconds, so
            // the text is "11:59:59".
            val hours = remainingSeconds / 3600
            val minutes = remainingSeconds % 3600 / 60
            val seconds = remainingSeconds % 60
            countdownText.value = String.format(
                Locale.ENGLISH, "%02d:%02d:%02d",
                hours,
                minutes, seconds
            )
            // 重新设置商品列表以触发刷新
            goodsList.value = goodsList.value
            // nextInt(10)+5 yields a value from 5 to 14, so the loop ends after one pass and the
            // modulo below never divides by zero.
            var hideInterval = 0
            while (hideInterval == 0) {
                hideInterval = (Random().nextInt(10) + 5)
            }
            // The post-increment compares the old count, so the first tick (count 0) always posts
            // a notice. Later ticks post only when their count is a multiple of that tick's newly
            // drawn interval.
            if (tickCount++ % hideInterval == 0) {
                val phoneHead = intArrayOf(3, 5, 6, 7, 8, 9)
                val phoneHeadIndex = Random().nextInt(phoneHead.size)
                val months = intArrayOf(3, 6, 12)
                val monthIndex = Random().nextInt(months.size)
                // Builds "1", a digit from phoneHead, one random digit, four asterisks and four
                // random digits. For example, head 8 with digits 2, 5, 0, 7 and 1 gives
                // "182****5071".
                val phoneNumber = "1" + phoneHead[phoneHeadIndex] + nextRandomDigit() +
                        "****" + nextRandomDigit() + nextRandomDigit() +
                        nextRandomDigit() + nextRandomDigit()
                vipNotice.value = (phoneNumber + "刚刚购买了" + months[monthIndex] + "月VIP")
            }
        }
    }

    /**
     * Reached from refreshUserInfo when the user info cannot be fetched. It removes the push alias
     * when a user id is known, turns off the "auto_login" flag in MMKV and opens the login screen
     * with the back stack cleared.
     */
    private fun clearLoginState() {
        val loginData = UserSession.getLoginData()
        val loginUserId = loginData?.userInfo?.id
        loginUserId?.let {
            DeviceUtils.deletePushAlias(MyApplication.instance, it)
        }
        MMKV.defaultMMKV().encode("auto_login", false)
        Navigator.openLoginAndClearStack(
            MyApplication.instance
        )
    }

    /**
     * 订单支付异常时上报给后端
     */
    private fun reportPayException(payMethod: Int, payId: String) {
        // Only the Alipay "4000" branch calls this, and only when payId is non-empty. The reply is
        // only logged.
        val params = HashMap<String, Any>()
        params["payMethod"] = payMethod
        params["payId"] = payId
        HttpUtil.postForm(
            "/pay/exception/alarm", params, JsonResponseConverter(
                Resp::class.java
            ), ExceptionReportCallback()
        )
    }

    /**
     * Called when Alipay returns anything other than "9000", when WeChat cannot be launched, and
     * when WeChat reports code -2. The outcome is only logged by CancelOrderCallback.
     */
    private fun cancelOrder(orderId: String) {
        HttpUtil.get("/order/cancel?orderId=$orderId", JsonResponseConverter(
            Resp::class.java
        ), CancelOrderCallback())
    }

    private fun payWithAlipay(activity: Activity, orderData: OrderData) {
        loadingState.value = true
        // payV2 waits for the Alipay flow to finish, so the call runs on the application executor
        // and not on the caller's thread.
        MyApplication.instance.executor.execute {
            val alipay = PayTask(activity)
            // startPayment has already returned for an empty paymentBody or orderId, so these `!!`
            // hold when entered from there.
            val result = AliPayResult(alipay.payV2(orderData.paymentBody!!, true))
            val resultStatus = result.resultStatus
            // "9000" goes to the server status query, and that query's callbacks later clear
            // loadingState. Every other status cancels the order at once.
            if (TextUtils.equals(resultStatus, "9000")) {
                // 查询支付结果
                queryOrderStatus(orderData.orderId!!)
            } else {
                cancelOrder(orderData.orderId!!) //关闭订单
                // 判断resultStatus 为非"9000"则代表可能支付失败
                val failMessage = when (resultStatus) {
                    "其它" -> {
                        Logger.e("PayViewModel", "订单支付失败，其它支付错误")
                        MobclickAgent.onEvent(MyApplication.instance, "pay_fail", "支付宝_未知错误")
                        "支付失败"
                    }
                    "4000" -> {
                        Logger.e(
                            "PayViewModel",
                            "订单支付失败，" + result.memo + '，' + result.result
                        )
                        MobclickAgent.onEvent(MyApplication.instance, "pay_fail", "支付宝_code4000")
                        if (!TextUtils.isEmpty(orderData.payId)) {
                            // payMethod is 0 when reached through startPayment, which is the only
                            // Alipay route shown.
                            reportPayException(orderData.payMethod!!, orderData.payId!!)
                        }
                        "支付失败"
                    }
                    "5000" -> {
                        Logger.e("PayViewModel", "订单支付失败，重复请求")
                        MobclickAgent.onEvent(MyApplication.instance, "pay_fail", "支付宝_重复请求")
                        "支付失败"
                    }
                    "6001" -> {
                        Logger.e("PayViewModel", "订单支付失败，用户取消")
                        MobclickAgent.onEvent(
                            MyApplication.instance,
                            "cancel_pay",
                            "支付宝_" + UserSession.getChannel()
                        )
                        "用户取消支付"
                    }
                    "6002" -> {
                        Logger.e("PayViewModel", "订单支付失败，网络错误")
                        MobclickAgent.onEvent(MyApplication.instance, "pay_fail", "支付宝_网络错误")
                        "支付失败"
                    }
                    else -> {
                        Logger.e("PayViewModel", "订单支付失败，未知错误")
                        MobclickAgent.onEvent(MyApplication.instance, "pay_fail", "支付宝_未知错误")
                        "支付失败"
                    }
                }
                // This branch runs on the executor thread, so the loading flag is reset through
                // the activity's UI thread.
                activity.runOnUiThread { loadingState.value = false }
                ToastUtils.showShort(failMessage)
            }
        }
    }

    private fun payWithWechat(activity: Activity, orderData: OrderData) {
        // The order id is stored before parsing, so the catch block below can cancel the same
        // order.
        currentOrderId = orderData.orderId!!
        loadingState.value = true
        try {
            // paymentBody is parsed as JSON into the WeChat app-order fields. A parse failure
            // lands in the catch, which cancels the order and stops loading.
            val result =
                JSON.parseObject(orderData.paymentBody!!, WxPayAppOrderResult::class.java)
            MyApplication.instance.setWxAppId(result.appid)
            val msgApi = WXAPIFactory.createWXAPI(activity, result.appid)

            val request = PayReq()
            request.appId = result.appid
            request.partnerId = result.partnerid
            request.prepayId = result.prepayid
            request.packageValue = result.packageValue
            request.nonceStr = result.noncestr
            request.timeStamp = result.timestamp
            request.sign = result.sign
            // sendReq only reports whether the request was handed to WeChat. The payment outcome
            // comes back later as a WXPayResult event, handled by onWXPayResult.
            val invokeResult = msgApi.sendReq(request)
            if (invokeResult) {
                Logger.d("PayViewModel", "微信支付调起成功")
            } else {
                cancelOrder(currentOrderId)
                loadingState.value = false
                currentOrderId = ""
                ToastUtils.showShort("支付失败")
                Logger.e("PayViewModel", "微信支付调起失败")
                MobclickAgent.onEvent(MyApplication.instance, "place_order_fail", "微信支付调起失败")
            }
        } catch (e: Exception) {
            cancelOrder(currentOrderId)
            currentOrderId = ""
            loadingState.value = false
            Logger.e("PayViewModel", "微信支付数据解析异常：" + e.message)
            ToastUtils.showShort("支付失败")
            MobclickAgent.onEvent(MyApplication.instance, "place_order_fail", "微信支付调起失败")
        }
    }

    /**
     * When silent, both callbacks return at once, so the query leaves counters, currentOrderId and
     * all LiveData untouched.
     */
    private inner class PayStatusCallback(
        private val silent: Boolean,
        private val orderId: String
    ) : ApiCallback<StringResp>() {
        override fun onData(resp: StringResp) {
            if (silent) {
                return
            }
            // "success" refreshes the user info and then fires paySuccessEvent. "closed" or
            // "refund" ends as a cancellation. "unpaid" polls again under the limit. Any other
            // status, or "unpaid" at the limit, fires payFailEvent.
            if (resp.isSuccessful && resp.data != null) {
                if ("success" == resp.data) {
                    currentOrderId = "" // 清空订单号
                    // loadingState is cleared inside refreshUserInfo. If that refresh fails, the
                    // user is sent to login and paySuccessEvent is not fired.
                    refreshUserInfo(Runnable { paySuccessEvent.setValue(Event(Unit)) })
                } else if ("closed" == resp.data || "refund" == resp.data) {
                    // 清除订单ID
                    currentOrderId = ""
                    loadingState.setValue(false)
                    ToastUtils.showShort("支付取消")
                } else if ("unpaid" == resp.data && statusQueryCount < 10) {
                    // The retry waits one second on an executor thread and then queries again with
                    // the same orderId and the default non-silent mode.
                    MyApplication.instance.executor.execute {
                        Thread.sleep(1000)
                        ++statusQueryCount
                        queryOrderStatus(orderId)
                    }
                } else {
                    // 最后也未知状态，提示支付失败
                    currentOrderId = ""
                    loadingState.setValue(false)
                    Logger.e("PayViewModel", "支付结果查询次数已达上限")
                    payFailEvent.setValue(Event(Unit))
                }
            } else {
                // Triggered by an unsuccessful response or null data. Counts 0, 1 and 2 retry, and
                // the next bad response refreshes the user info before the fail event.
                if (recheckCount >= 3) {
                    currentOrderId = ""
                    loadingState.setValue(false)
                    Logger.e("PayViewModel", "支付结果查询失败：" + resp.msg)
                    // 多次查询仍失败，刷新用户信息后提示用户
                    refreshUserInfo(Runnable { payFailEvent.setValue(Event(Unit)) })
                } else {
                    MyApplication.instance.executor.execute {
                        Thread.sleep(1000)
                        ++recheckCount
                        queryOrderStatus(orderId)
                    }
                }
            }
        }

        /**
         * A transport error ends the flow at once with payFailEvent and is not retried, unlike an
         * unsuccessful response.
         */
        override fun onError(t: Throwable) {
            if (silent) {
                return
            }
            currentOrderId = ""
            loadingState.setValue(false)
            Logger.e("PayViewModel", "支付结果查询失败：" + t.message)
            payFailEvent.setValue(Event(Unit))
        }
    }

    /**
     * Posts the order id as a form, and PayStatusCallback decides whether to poll again, finish or
     * fail. silent defaults to false.
     */
    internal fun queryOrderStatus(orderId: String, silent: Boolean = false) {
        val params = JSONObject()
        params["orderId"] = orderId
        HttpUtil.postForm(
            "/pay/order/status",
            params,
            JsonResponseConverter(StringResp::class.java),
            PayStatusCallback(silent, orderId)
        )
    }

    /**
     * Returns a digit from 0 to 9, used for the notice text.
     */
    private fun nextRandomDigit(): Int {
        return Random().nextInt(10)
    }

    /**
     * Only logs the reply to reportPayException. The payment flow does not depend on it.
     */
    private inner class ExceptionReportCallback : ApiCallback<Resp>() {
        override fun onData(resp: Resp) {
            if (resp.isSuccessful) Logger.d("PayViewModel", "支付异常上报成功") else Logger.e(
                "PayViewModel",
                "支付异常上报失败：" + resp.msg
            )
        }

        override fun onError(t: Throwable) {
            Logger.e("PayViewModel", "订单支付失败：" + t.message)
        }
    }

    private inner class CancelOrderCallback : ApiCallback<Resp>() {
        override fun onData(resp: Resp) {
            if (resp.isSuccessful) Logger.d("PayViewModel", "取消订单成功") else Logger.e(
                "PayViewModel",
                "取消订单失败：" + resp.msg
            )
        }

        override fun onError(t: Throwable) {
            Logger.e("PayViewModel", "取消订单失败：" + t.message)
        }
    }

    /**
     * Clears loadingState in every outcome. A successful reply replaces userInfo in the saved
     * login data, which must already exist because of the `!!`, and then runs runnable. An
     * unsuccessful reply or an error logs the user out through clearLoginState and skips runnable.
     */
    private fun refreshUserInfo(runnable: Runnable) {
        HttpUtil.get("/user/info", JsonResponseConverter(
            UserInfoResp::class.java
        ), object : ApiCallback<UserInfoResp>() {
            override fun onData(resp: UserInfoResp) {
                loadingState.setValue(false)
                if (resp.isSuccessful) {
                    val loginData = UserSession.getLoginData()
                    loginData!!.userInfo = resp.data
                    UserSession.saveLoginData(loginData)
                    runnable.run()
                } else {
                    clearLoginState()
                }
            }

            override fun onError(t: Throwable) {
                loadingState.setValue(false)
                clearLoginState()
            }
        })
    }

    /**
     * The first returned item is marked checked, and onOpenVipClicked sends the first checked item
     * as the selected goods. An empty or failed reply only logs, so goodsList keeps its earlier
     * value.
     */
    fun loadGoodsList() {
        loadingState.value = true
        HttpUtil.get("/goods/app/list?appId=" + UserSession.getAppId(), JsonResponseConverter(
            GoodsResp::class.java
        ), object : ApiCallback<GoodsResp>() {
            override fun onData(resp: GoodsResp) {
                loadingState.setValue(false)
                if (resp.isSuccessful && resp.data != null && resp.data!!.isNotEmpty()) {
                    // 默认选中第一个
                    resp.data!![0].checked = true
                    goodsList.value = (resp.data)
                } else {
                    Logger.e(
                        "PayViewModel", "会员商品获取失败：" + resp.msg + ", size = "
                                + if (resp.data == null) null else resp.data!!.size
                    )
                }
            }

            override fun onError(t: Throwable) {
                loadingState.setValue(false)
                Logger.e("PayViewModel", "会员商品获取失败：" + t.message)
                ToastUtils.showShort(R.string.server_access_fail_try_later)
            }
        })
    }

    fun startPayment(activity: Activity, orderData: OrderData) {
        if (TextUtils.isEmpty(orderData.paymentBody) || TextUtils.isEmpty(orderData.orderId)) {
            ToastUtils.showShort(R.string.order_create_fail_try_later)
            return
        }
        // payMethod 0 selects Alipay and 1 selects WeChat. Null or any other value shows a failure
        // toast, and no order is cancelled.
        if (orderData.payMethod != null && orderData.payMethod == 0) {
            // 支付宝支付
            payWithAlipay(activity, orderData)
        } else if (orderData.payMethod != null && orderData.payMethod == 1) {
            // 微信支付
            payWithWechat(activity, orderData)
        } else {
            ToastUtils.showShort("支付失败")
        }
    }

    @Suppress("unused")
    fun onOpenVipClicked(view: View) {
        MobclickAgent.onEvent(
            MyApplication.instance,
            "click_open_vip",
            UserSession.getChannel()
        )
        // Sends the id of the first checked goods item, or -1 when none is checked.
        val id = goodsList.value!!.stream()
            .filter { it.checked == true }
            .map { it.id }
            .findFirst()
            .orElse(-1)

        // Both retry counters restart here, so each new order gets the full polling and recheck
        // limits.
        statusQueryCount = 0
        recheckCount = 0

        loadingState.setValue(true)
        val params = JSONObject()
        params["appChannel"] = UserSession.getChannel()
        params["goodsId"] = id
        // WeChat is offered only when the session allows it and WeChat is installed on the device,
        // while Alipay depends on the session alone.
        params["supportWx"] = UserSession.isWxPayEnabled() && DeviceUtils.isWeChatInstalled(view.context)
        params["supportAli"] = UserSession.isAliPayEnabled()
        HttpUtil.postForm(
            "/pay/order/randompay",
            params,
            JsonResponseConverter(OrderResp::class.java),
            object : ApiCallback<OrderResp>() {
                override fun onData(resp: OrderResp) {
                    loadingState.setValue(false)
                    if (resp.isSuccessful && resp.data != null) {
                        // The created order leaves through a one-shot Event, so an observer can
                        // handle it once and then pass it to startPayment.
                        orderEvent.setValue(Event(resp.data!!))
                    } else {
                        Logger.e("PayViewModel", "下单失败：" + resp.msg)
                        ToastUtils.showShort(R.string.order_create_fail_try_later)
                        MobclickAgent.onEvent(MyApplication.instance, "place_order_fail", "下单失败")
                    }
                }

                override fun onError(t: Throwable) {
                    loadingState.setValue(false)
                    Logger.e("PayViewModel", "下单失败：" + t.message)
                    ToastUtils.showShort(R.string.order_create_fail_try_later)
                    MobclickAgent.onEvent(MyApplication.instance, "place_order_fail", "下单失败")
                }
            })
    }

    /**
     * Delivered by EventBus. Code -2 is handled as the user cancelling, and every other code is
     * checked against the server, so the server status decides success or failure.
     */
    @Subscribe
    fun onWXPayResult(result: WXPayResult) {
        if (result.code == -2) {
            cancelOrder(currentOrderId)
            ToastUtils.showShort("用户取消支付")
            loadingState.value = (false)
            MobclickAgent.onEvent(
                MyApplication.instance,
                "cancel_pay",
                "微信_" + UserSession.getChannel()
            )
        } else {
            if (currentOrderId.isNotEmpty()) {
                queryOrderStatus(currentOrderId)
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Ticks begin when the owner is created.
        countdownTimer.start(0, 1000)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Pairs with onCreate, so no events or ticks reach this ViewModel after the owner is
        // destroyed.
        EventBus.getDefault().unregister(this)
        countdownTimer.stop()
    }
}
