/*
 * Holds the add-friend screen's state and sends a friend request for a phone number after local
 * checks. addFriend is reached from the bound submit handler or from a picked contact. It rejects
 * invalid numbers, the user's own number, and VIP accounts that have not paid, and only then does
 * sendFriendRequest post the number and turn the response into an event for the activity.
 */
package cn.priravan.loc.ui.add

import android.app.Activity
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import cn.priravan.common.util.ToastUtils
import cn.priravan.common.util.UiUtils
import cn.priravan.http.converter.JsonResponseConverter
import cn.priravan.loc.data.entity.Resp
import cn.priravan.loc.entity.Event
import cn.priravan.loc.net.ApiCallback
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.support.DeviceUtils
import cn.priravan.loc.support.Navigator
import cn.priravan.loc.support.UserSession
import cn.priravan.loc.ui.BaseViewModel
import com.alibaba.fastjson.JSON

class AddFriendViewModel : BaseViewModel() {
    /**
     * Read by onSubmit and reset after a successful request.
     */
    val phone = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val inviteEvent = MutableLiveData<Event<Unit>>()
    val errorEvent = MutableLiveData<Event<String>>()
    val successEvent = MutableLiveData<Event<Unit>>()

    /**
     * The phone number is sent under the "username" key, for example "13800000000" becomes
     * {"username":"13800000000"}.
     */
    private fun sendFriendRequest(username: String) {
        loading.value = true
        val params: MutableMap<String, String> = HashMap()
        params["username"] = username
        HttpUtil.postJson(
            "/friend/share/add",
            JSON.toJSONString(params),
            JsonResponseConverter(Resp::class.java),
            object : ApiCallback<Resp>() {
                // Loading is cleared first, then exactly one of the success, invite or error
                // events is set.
                override fun onData(data: Resp) {
                    loading.value = false
                    if (data.isSuccessful) {
                        successEvent.value = Event(Unit)
                        phone.value = ""
                    } else {
                        // 307: the target phone number is not registered yet
                        if (data.code == 307) inviteEvent.value = Event(Unit)
                        else errorEvent.value = Event(data.msg)
                    }
                }

                // Network or parsing failures only show a toast, so no error dialog appears for
                // them.
                override fun onError(e: Throwable) {
                    loading.value = false
                    ToastUtils.showShort("好友请求发送失败")
                    Log.e("AddFriendViewModel", "好友请求发送失败：${e.message}")
                }
            })
    }

    fun onSubmit(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        // phone.value is null before any input, so orEmpty hands "" to addFriend for validation.
        val num = phone.value.orEmpty()
        addFriend(activity, num)
    }

    fun addFriend(activity: Activity, num: String) {
        if (!DeviceUtils.isValidPhone(num)) {
            ToastUtils.showShort("手机号错误")
            return
        }
        if (UserSession.getPhone() == num) {
            ToastUtils.showShort("自己无需额外定位")
            return
        }
        // Only VIP accounts that have not paid are sent to the payment screen, and in that case no
        // request is sent.
        if (UserSession.isVip() && !UserSession.isPaid()) {
            Navigator.openPay(activity)
            return
        }
        sendFriendRequest(num)
    }
}
