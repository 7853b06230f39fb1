/*
 * Holds the feedback text, checks it and posts it as a form together with the session's version
 * and channel. Results reach the screen through two LiveData fields. loading is true while a
 * request is in flight. submitResult carries one Event per finished request.
 */
package cn.priravan.loc.ui.feedback

import android.view.View
import androidx.lifecycle.MutableLiveData
import cn.priravan.common.util.Logger
import cn.priravan.common.util.ToastUtils
import cn.priravan.http.converter.JsonResponseConverter
import cn.priravan.loc.data.entity.Resp
import cn.priravan.loc.entity.Event
import cn.priravan.loc.net.ApiCallback
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.support.UserSession
import cn.priravan.loc.ui.BaseViewModel

class FeedbackViewModel : BaseViewModel() {
    /**
     * Feedback text; a null value is treated the same as an empty one.
     */
    val content = MutableLiveData<String>()

    val loading = MutableLiveData<Boolean>()

    val submitResult = MutableLiveData<Event<Boolean>>()

    fun submit(v: View) {
        // The checks run in order: 501 characters gives the too-long toast, null or "" gives the
        // empty toast, and 1 to 500 characters sends the request. The View argument is not read.
        val msg = if (content.value?.let { it.length > 500 } == true) {
            "你输入的内容太多了"
        } else if (content.value?.let { it.isEmpty() } != false) {
            "反馈内容不能为空"
        } else {
            // Set before the request starts; both callbacks reset it to false.
            loading.value = true
            val param = hashMapOf<String, Any>().apply {
                this["version"] = UserSession.getVersion()
                this["channel"] = UserSession.getChannel()
                // The !! cannot fail here, because the earlier branch has already rejected null.
                this["content"] = content.value!!
            }
            HttpUtil.postForm(
                path = "/feedback/add",
                params = param,
                converter = JsonResponseConverter(Resp::class.java),
                callback = object : ApiCallback<Resp>() {
                    override fun onData(data: Resp) {
                        loading.value = false
                        // The server's success flag becomes the result, so a reply that arrives
                        // but reports failure counts as a failure.
                        submitResult.value = Event(data.isSuccessful)
                        Logger.d("FeedbackViewModel", "反馈结果：${data.msg}")
                    }

                    override fun onError(t: Throwable) {
                        loading.value = false
                        submitResult.value = Event(false)
                        Logger.d("FeedbackViewModel", "反馈失败：${t.message}")
                    }
                }
            )
            // Returning skips the toast below, which is only for the two validation messages.
            return
        }
        ToastUtils.showShort(msg)
    }
}
