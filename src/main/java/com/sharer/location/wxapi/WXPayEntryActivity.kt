/*
 * Receives WeChat Pay's answer and passes it on to the rest of the app. The SDK handle is built in
 * onCreate, and every incoming intent, the first one or a redelivered one, goes through handle.
 * The SDK then calls onResp, which posts a WXPayResult on the default EventBus and closes the
 * page.
 */
package com.sharer.location.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.priravan.common.util.Logger
import cn.priravan.loc.MyApplication
import cn.priravan.loc.entity.WXPayResult
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * 微信支付结果回调页面（微信按 包名.wxapi.WXPayEntryActivity 启动），把结果通过 EventBus 交给 PayViewModel
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before handle, which uses api; the app id comes from MyApplication.
        api = WXAPIFactory.createWXAPI(this, MyApplication.instance.getWxAppId())
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the redelivered intent so that later getIntent calls return it and not the first
        // one.
        setIntent(intent)
        handle(intent)
    }

    /**
     * An intent WeChat didn't send carries nothing to handle, so the page just closes.
     */
    private fun handle(intent: Intent) {
        if (!api.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        Logger.d(TAG, "微信支付结果：errCode = ${resp.errCode}, errStr = ${resp.errStr}")
        // Responses of any other type are only logged, and the page still closes below.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(WXPayResult(resp.errCode))
        }
        finish()
    }

    companion object {
        private const val TAG = "WXPayEntryActivity"
    }
}
