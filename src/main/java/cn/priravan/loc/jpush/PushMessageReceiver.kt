/*
 * Receives push SDK callbacks and turns custom and notification messages into PushMsg events. Both
 * message paths feed handleMessage, which drops everything while no user is logged in, reads the
 * fields from the extras JSON and posts the result on the default EventBus. Messages of type 9
 * take a separate route: they are not posted but call HttpUtil.checkTokenExpires, throttled by a
 * timestamp shared across receiver instances. Tag, alias and mobile-number results are forwarded
 * to JPushManager before the superclass handles them, and the remaining callbacks only log or do
 * nothing.
 */
package cn.priravan.loc.jpush

import android.content.Context
import android.content.Intent

import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import cn.priravan.common.util.Logger
import cn.priravan.loc.entity.RealtimeLocation
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.support.UserSession
import cn.priravan.loc.support.Navigator

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

import org.greenrobot.eventbus.EventBus

class PushMessageReceiver : JPushMessageReceiver() {

  /**
   * Apart from extras, the parameters only go into the log line, and every PushMsg field is read
   * from extras. If extras is null, the result is a PushMsg with all fields null, and it is still
   * posted.
   */
  private fun handleMessage(isNotify: Boolean, msgId: String, title: String?, msgContent: String?, extras: String?) {
    Logger.d(TAG, "isNotify = $isNotify, msgId = $msgId, title = $title, msgContent = $msgContent, extras = $extras")
    if (!UserSession.isLoggedIn()) {
      return
    }
    try {
      val jsonObject = if (extras != null) JSON.parseObject(extras) else JSONObject()
      val msg = PushMsg()
      msg.msgType = jsonObject.getString("msgType")
      msg.msgId = jsonObject.getString("msgId")
      msg.targetId = jsonObject.getString("targetId")
      msg.json = jsonObject.getJSONObject("json")
      // This has its own try, so a bad location string only leaves msg.location null and the
      // message is still posted.
      try {
        jsonObject.getString("location")?.let {
          msg.location = JSON.parseObject(it, RealtimeLocation::class.java)
        }
      } catch (e: Exception) {
        Logger.e(TAG, "实时位置解析失败：" + e.message)
      }

      // Message type 9 is not posted as an event; it triggers a request at most once a minute
      if (msg.msgType == "9") {
        // Example: a fetch at 0 s blocks type-9 messages until more than 60 s later, and a message
        // at 61 s passes and resets the clock. If the main activity is not open, the message is
        // dropped and lastFetchTime stays unchanged.
        if (Navigator.isMainActivityOpen() && System.currentTimeMillis() - lastFetchTime > 60 * 1000) {
          lastFetchTime = System.currentTimeMillis()
          HttpUtil.checkTokenExpires(false)
        }
        return
      }

      EventBus.getDefault().post(msg)

    } catch (e: Exception) {
      // This is reached, for example, when extras is not valid JSON; the message is then neither
      // posted nor retried.
      Logger.e(TAG, "推送消息处理失败：" + e.message)
    }
  }

  override fun onConnected(context: Context?, isConnected: Boolean) {
    Logger.e(TAG, "[onConnected] $isConnected")
  }

  override fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
    // JPushManager is called before super here, and the same order holds in the three operator
    // callbacks below.
    JPushManager.getInstance().onCheckTagOperatorResult(context, jPushMessage)
    super.onCheckTagOperatorResult(context, jPushMessage)
  }

  override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
    JPushManager.getInstance().onAliasOperatorResult(context, jPushMessage)
    super.onAliasOperatorResult(context, jPushMessage)
  }

  override fun onMobileNumberOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
    JPushManager.getInstance().onMobileNumberOperatorResult(context, jPushMessage)
    super.onMobileNumberOperatorResult(context, jPushMessage)
  }

  override fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
    JPushManager.getInstance().onTagOperatorResult(context, jPushMessage)
    super.onTagOperatorResult(context, jPushMessage)
  }

  override fun onMultiActionClicked(context: Context?, intent: Intent) {

  }

  override fun onRegister(context: Context?, registrationId: String) {
    Logger.e(TAG, "[onRegister] $registrationId")
  }

  /**
   * Custom messages enter handleMessage with isNotify false, and a null message is ignored.
   */
  override fun onMessage(context: Context?, customMessage: CustomMessage?) {
    customMessage?.let {
      handleMessage(false, it.messageId, it.title, it.message, it.extra)
    }
  }

  override fun onNotifyMessageArrived(context: Context?, notificationMessage: NotificationMessage) {
    Logger.e(TAG, "[onNotifyMessageArrived] $notificationMessage")
    // Notifications take the same path as custom messages, with isNotify true.
    handleMessage(true, notificationMessage.msgId, notificationMessage.notificationTitle, notificationMessage.notificationContent, notificationMessage.notificationExtras)
  }

  override fun onNotifyMessageDismiss(context: Context?, notificationMessage: NotificationMessage) {
    Logger.e(TAG, "[onNotifyMessageDismiss] $notificationMessage")
  }

  override fun onNotifyMessageOpened(context: Context?, notificationMessage: NotificationMessage?) {

  }

  override fun onCommandResult(context: Context?, cmdMessage: CmdMessage) {
    Logger.e(TAG, "[onCommandResult] $cmdMessage")
  }

  companion object {
    private const val TAG = "PushMessageReceiver"

    /**
     * Shared by all receiver instances (the system makes one per broadcast); starting at 0 lets
     * the first type-9 message through the throttle.
     */
    private var lastFetchTime: Long = 0
  }
}
