/*
 * Loads the observed friends from the server into observedList and keeps one blank entry at the
 * end. After each successful load it sends one upload request for each observed friend other than
 * the logged-in user. Those request results are ignored. loading is true while the list request is
 * running.
 */
package cn.priravan.loc.ui.friend

import androidx.lifecycle.MutableLiveData
import cn.priravan.common.util.Logger
import cn.priravan.http.converter.JsonResponseConverter
import cn.priravan.loc.data.entity.ObserverObserved
import cn.priravan.loc.data.entity.ObserverObservedListResp
import cn.priravan.loc.data.entity.Resp
import cn.priravan.loc.net.ApiCallback
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.support.UserSession
import cn.priravan.loc.ui.BaseViewModel

class FriendsViewModel : BaseViewModel() {
    /**
     * Starting with the blank entry means the grid shows one cell before the first fetch finishes.
     */
    val observedList = MutableLiveData<List<ObserverObserved>>().apply {
        // 列表末尾保留一个空条目
        value = arrayListOf(ObserverObserved())
    }

    /**
     * Starts as false, so observers see a defined value before any fetch.
     */
    val loading = MutableLiveData<Boolean>().apply { value = false }

    /**
     * 刷新所有被监护人的位置数据
     */
    private fun refreshLocations() {
        // Sends one request for each entry that has an observedId and is not the logged-in user.
        observedList.value?.forEach { obs ->
            if (obs.observedId != null) {
                // If there is no login data, selfId is null and every non-null observedId passes
                // the check below.
                val selfId = UserSession.getLoginData()?.userInfo?.id
                if (obs.observedId != selfId) {
                    val form = HashMap<String, String>()
                    form["observedId"] = obs.observedId
                    // Both callbacks are empty, so a failed request is not reported or retried.
                    HttpUtil.postForm(
                        "/location/2/req/upload",
                        form,
                        JsonResponseConverter(Resp::class.java),
                        object : ApiCallback<Resp>() {
                            override fun onData(data: Resp) {

                            }

                            override fun onError(t: Throwable) {

                            }
                        }
                    )
                }
            }
        }
    }

    fun fetchObservedList() {
        loading.value = true
        HttpUtil.get(
            path = "/friend/share/observed/list",
            converter = JsonResponseConverter(ObserverObservedListResp::class.java),
            callback = object : ApiCallback<ObserverObservedListResp>() {
                override fun onData(data: ObserverObservedListResp) {
                    loading.value = false
                    if (data.isSuccessful) {
                        // The !! assumes a successful reply always carries data. Copying into an
                        // ArrayList leaves the server's list unchanged when the blank entry is
                        // added.
                        val newObservedList = ArrayList(data.data!!)
                        // The blank entry is added last, so three friends give four cells.
                        newObservedList.add(ObserverObserved())
                        // Setting the value notifies observers, including the "friends" binding
                        // that redraws the grid.
                        observedList.value = newObservedList
                        // 刷新所有被监护人的位置数据
                        refreshLocations()
                    } else {
                        // On failure the old list stays, and the location requests are not sent.
                        Logger.e("FriendsViewModel", "被监护人列表获取失败，msg = ${data.msg}，data.size = ${data.data?.size}")
                    }
                }

                override fun onError(t: Throwable) {
                    loading.value = false
                    Logger.e("FriendsViewModel", "被监护人列表获取失败：${t.message}")
                }
            }
        )
    }
}
