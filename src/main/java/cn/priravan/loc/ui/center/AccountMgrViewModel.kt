/*
 * Backs the account management screen by exposing the account name, a busy flag and the list of
 * observed users as LiveData for the view to bind. Each action sets loading to true, issues an
 * HttpUtil request and clears loading in both the data and error callbacks. Unbinding reloads the
 * list through loadObservers on success. Deleting the account and logging out both ask for
 * confirmation first, then clear the push alias, the auto_login key and the login session before
 * opening the login screen with a cleared back stack.
 */
package cn.priravan.loc.ui.center

import android.app.Activity
import android.view.View
import androidx.lifecycle.MutableLiveData
import cn.priravan.common.util.Logger
import cn.priravan.common.util.ToastUtils
import cn.priravan.common.util.UiUtils
import cn.priravan.http.converter.JsonResponseConverter
import cn.priravan.loc.data.entity.ObserverObserved
import cn.priravan.loc.data.entity.ObserverObservedListResp
import cn.priravan.loc.data.entity.Resp
import cn.priravan.loc.net.ApiCallback
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.support.UserSession
import cn.priravan.loc.support.DeviceUtils
import cn.priravan.loc.support.Navigator
import cn.priravan.loc.ui.BaseViewModel
import cn.priravan.loc.ui.dialog.ConfirmDialog
import com.sharer.location.R
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus

/**
 * 账户管理 ViewModel
 */
class AccountMgrViewModel : BaseViewModel() {

    /**
     * Filled once in init from UserSession and not updated anywhere else in this class.
     */
    val accountName: MutableLiveData<String?> = MutableLiveData()
    val loading = MutableLiveData<Boolean>()
    /**
     * Starts as an empty list so observers of this value never receive null before the first load
     * finishes.
     */
    val observers = MutableLiveData<List<ObserverObserved>>()

    init {
        accountName.value = UserSession.getAccountName()
        observers.value = emptyList()
    }

    /**
     * Sends the entry's id as a form field, so only the id of the passed object matters to the
     * server call.
     */
    fun unbindObserver(observerObserved: ObserverObserved) {
        loading.value = true
        val params: MutableMap<String, Any> = HashMap()
        params["id"] = observerObserved.id
        HttpUtil.postForm(
            "/friend/share/delete",
            params,
            JsonResponseConverter(Resp::class.java),
            object : ApiCallback<Resp>() {
                override fun onData(data: Resp) {
                    loading.value = false
                    if (data.isSuccessful()) {
                        // Reloading sets loading back to true right after it was cleared, so the
                        // busy indicator shows again until the list request returns.
                        loadObservers()
                        // A plain string event on the default EventBus, so any subscriber
                        // listening for this string is notified after a successful unbind.
                        EventBus.getDefault().post("cn.priravan.loc.ACTION_ON_UNBIND")
                    } else {
                        ToastUtils.showShort("解绑失败")
                    }
                }

                override fun onError(t: Throwable) {
                    loading.value = false
                    ToastUtils.showShort("解绑失败")
                }
            })
    }

    /**
     * Wording depends on UserSession.isPaid(); paid users get the longer warning about losing paid
     * privileges.
     */
    fun onDeleteAccountClick(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        ConfirmDialog(activity)
            .setContent(
                if (UserSession.isPaid())
                    "您当前是付费服务，注销账户将删除所有数据，包括您已付费服务特权，确定要注销账户吗？"
                else
                    "确认注销账户及你在本应用中的所有数据吗？"
            )
            .setNegativeButton("取消", null)
            .setPositiveButton("注销") {
                loading.value = true
                HttpUtil.get(
                    "/user/delete",
                    JsonResponseConverter(Resp::class.java),
                    object : ApiCallback<Resp>() {
                        override fun onData(data: Resp) {
                            if (data.isSuccessful()) {
                                UserSession.clearUserData()
                                // The user id is read after clearUserData has run, so the push
                                // alias is deleted only if login data still yields an id at this
                                // point.
                                val userId = UserSession.getLoginData()?.userInfo?.id
                                if (null != userId) {
                                    DeviceUtils.deletePushAlias(activity, userId)
                                }
                                MMKV.defaultMMKV().remove("auto_login")
                                UserSession.clearLogin()
                                // Waits 1000 ms before navigating; loading stays true during this
                                // wait, so the busy state remains visible until the toast and
                                // navigation.
                                v.postDelayed({
                                    loading.value = false
                                    ToastUtils.showShort("账户已注销")
                                    Navigator.openLoginAndClearStack(activity)
                                }, 1000)
                            } else {
                                // On a server-side failure nothing local is cleared, so the user
                                // stays logged in.
                                loading.value = false
                                ToastUtils.showShort("账户注销失败")
                            }
                        }

                        override fun onError(t: Throwable) {
                            loading.value = false
                            ToastUtils.showShort("账户注销失败")
                        }
                    })
            }.show()
    }

    fun loadObservers() {
        loading.value = true
        HttpUtil.get(
            "/friend/share/observed/list",
            JsonResponseConverter(ObserverObservedListResp::class.java),
            object : ApiCallback<ObserverObservedListResp>() {
                override fun onData(data: ObserverObservedListResp) {
                    loading.value = false
                    if (data.isSuccessful()) {
                        // Copies the response list into a new ArrayList so the LiveData holds its
                        // own list object.
                        observers.value = ArrayList(data.data)
                    } else {
                        // Failures are only logged; observers keeps its previous value and the
                        // user sees no message.
                        Logger.e("FriendsViewModel", "被监护人列表获取失败，msg = ${data.msg}，data.size = ${data.data?.size}")
                    }
                }

                override fun onError(t: Throwable) {
                    loading.value = false
                    Logger.e("FriendsViewModel", "被监护人列表获取失败：${t.message}")
                }
            })
    }

    /**
     * 退出登录按钮点击事件
     */
    fun onLogoutClick(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        ConfirmDialog(activity)
            .setContent("确认退出当前账号吗？")
            .setNegativeButton(getString(R.string.cancel), null)
            .setPositiveButton(getString(R.string.ok), LogoutClickListener(v, activity))
            .show()
    }

    /**
     * Does the logout cleanup directly in the click handler; the anchor view supplies the context
     * used to remove the push alias.
     */
    private class LogoutClickListener(
        private val anchor: View,
        private val activity: Activity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val userId = UserSession.getLoginData()?.userInfo?.id
            if (null != userId) {
                DeviceUtils.deletePushAlias(anchor.context, userId)
            }
            MMKV.defaultMMKV().remove("auto_login")
            // The logout request runs in the background and its result is ignored, so local logout
            // and navigation happen whether or not the server call succeeds.
            HttpUtil.get(
                "/logout",
                JsonResponseConverter(Resp::class.java),
                LogoutCallback()
            )
            UserSession.clearLogin()
            // Runs immediately after the request is started, without waiting for the response.
            Navigator.openLoginAndClearStack(activity)
        }

        // 退出登录请求的结果无需处理
        private class LogoutCallback : ApiCallback<Resp>() {
            override fun onData(data: Resp) {
            }

            override fun onError(t: Throwable) {
            }
        }
    }
}
