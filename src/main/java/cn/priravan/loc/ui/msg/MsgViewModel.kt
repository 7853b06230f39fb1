/*
 * Loads the user's unread messages, answers friend requests and marks messages read on the server.
 * The loading flag is shown by the screen and also stops a second unread fetch from starting while
 * one is running. Answering a request leads to marking that message read, and a successful mark
 * then reloads the unread list, so the three calls chain in that order.
 */
package cn.priravan.loc.ui.msg

import androidx.lifecycle.MutableLiveData
import cn.priravan.common.util.Logger
import cn.priravan.common.util.ToastUtils
import cn.priravan.http.converter.JsonResponseConverter
import cn.priravan.loc.data.entity.Msg
import cn.priravan.loc.data.entity.MsgResp
import cn.priravan.loc.data.entity.Resp
import cn.priravan.loc.net.ApiCallback
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.ui.BaseViewModel
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.sharer.location.R

class MsgViewModel : BaseViewModel() {
    val loading = MutableLiveData<Boolean>()

    /**
     * Starts as an empty list so the bound list view has data before the first fetch returns.
     */
    val messages = MutableLiveData<List<Msg>>().apply { value = listOf() }

    /**
     * Sends a one-element id list. On success the unread list is reloaded; on failure the error is
     * only logged.
     */
    private fun postMarkRead(msgId: Int) {
        val data = JSONObject()
        data["ids"] = arrayListOf(msgId)
        HttpUtil.postJson("/msg/mark/read", data.toJSONString(), JsonResponseConverter(Resp::class.java), object : ApiCallback<Resp>() {
            override fun onData(data: Resp) {
                if (data.isSuccessful) {
                    loadUnread()
                    Logger.d("MsgViewModel", "标记消息已读成功")
                } else {
                    Logger.e("MsgViewModel", "标记消息已读失败：${data.msg}")
                }
            }

            override fun onError(throwable: Throwable) {
                Logger.e("MsgViewModel", "标记消息已读失败：${throwable.message}")
            }
        })
    }

    fun handleFriendRequest(msg: Msg, agree: Boolean) {
        // Raising the flag here also blocks loadUnread until the reply arrives.
        loading.setValue(true)
        // The message's extras must be a JSON object holding observerId, which is sent back
        // unchanged as the request key.
        val observerId = JSON.parseObject(msg.extras).get("observerId")!!

        val params = HashMap<String, Any>()
        params["observerId"] = observerId
        params["agree"] = agree

        HttpUtil.postForm("/friend/share/locreqcallback", params, JsonResponseConverter(Resp::class.java), object : ApiCallback<Resp>() {
            override fun onData(resp: Resp) {
                loading.value = false
                // Code 315 is treated like success: the message is marked read and the list
                // reloaded once that is done (a reload started here could beat the mark and,
                // still loading, drop the one after it).
                if (resp.isSuccessful || resp.code == 315) {
                    postMarkRead(msg.id)
                } else {
                    // Any other code leaves the message unread and shows the server's text.
                    ToastUtils.showShort(resp.msg)
                }
            }

            override fun onError(throwable: Throwable) {
                loading.value = false
                ToastUtils.showShort(R.string.server_access_fail_try_later)
            }
        })
    }

    fun loadUnread() {
        // Skips the call while another request holds the flag, so overlapping fetches do not race
        // to overwrite messages.
        if (loading.value == true) {
            return
        }
        loading.value = true
        HttpUtil.get("/msg/unread/list?size=100", JsonResponseConverter(MsgResp::class.java), object : ApiCallback<MsgResp>() {
            override fun onData(data: MsgResp) {
                loading.value = false
                if (data.isSuccessful) {
                    val msgs = mutableListOf<Msg>()
                    data.data?.records?.let { records ->
                        for (msg in records) {
                            // Only type 1 messages are listed, and every other type is marked read
                            // at once. For records of types 1, 2, 1 the list gets two rows and one
                            // mark-read request goes out; its success reloads the list without the
                            // type 2 message.
                            if (msg.type != 1) {
                                postMarkRead(msg.id)
                                continue
                            }
                            msgs.add(msg)
                        }
                    }
                    // A successful reply with no records clears the list, while a failed reply
                    // leaves the old list in place.
                    messages.value = msgs
                } else {
                    Logger.e("MsgViewModel", "未读消息获取失败：msg = ${data.msg}")
                }
            }
            override fun onError(throwable: Throwable) {
                loading.value = false
                Logger.e("MsgViewModel", "未读消息获取失败：${throwable.message}")
            }
        })
    }
}
