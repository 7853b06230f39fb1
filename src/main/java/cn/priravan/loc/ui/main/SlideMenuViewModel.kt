/*
 * Backs the drawer menu's items. The view click handlers open screens through Navigator.
 * loadServiceContact posts the app id and keeps the first returned contact's email, and
 * hasServiceEmail exposes whether that email is usable. onCopyServiceEmail shows that email in a
 * dialog and copies it to the clipboard when confirmed.
 */
package cn.priravan.loc.ui.main

import android.view.View
import androidx.lifecycle.MutableLiveData
import cn.priravan.common.util.Logger
import cn.priravan.common.util.UiUtils
import cn.priravan.http.converter.JsonResponseConverter
import cn.priravan.loc.data.entity.CustomerServiceContactResp
import cn.priravan.loc.net.ApiCallback
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.support.UserSession
import cn.priravan.loc.support.DeviceUtils
import cn.priravan.loc.support.Navigator
import cn.priravan.loc.ui.BaseViewModel
import cn.priravan.loc.ui.dialog.ConfirmDialog

class SlideMenuViewModel : BaseViewModel() {
    /**
     * Starts false and becomes true only when a loaded first contact has a non-empty email.
     */
    val hasServiceEmail: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Stays null until a load returns at least one contact; it is kept across loads that return an
     * empty or null list.
     */
    private var serviceEmail: String? = null

    init {
        hasServiceEmail.setValue(false)
    }

    fun loadServiceContact() {
        val body: MutableMap<String, String> = HashMap()
        body["appId"] = UserSession.getAppId()
        HttpUtil
            .postForm("/app/service/contact/list", body,
                JsonResponseConverter(
                    CustomerServiceContactResp::class.java),
                object : ApiCallback<CustomerServiceContactResp>() {
                    override fun onData(data: CustomerServiceContactResp) {
                        // A null or empty contact list changes nothing, so earlier values stay. A
                        // failed response or a network error is only logged, and hasServiceEmail
                        // keeps its value.
                        if (data.isSuccessful) {
                            if (data.data != null && !data.data!!.isEmpty()) {
                                // Only the first contact is used. An email of null or "" sets
                                // hasServiceEmail to false.
                                serviceEmail = data.data!![0].email
                                hasServiceEmail.value =
                                    !serviceEmail.isNullOrEmpty()
                            }
                        } else {
                            Logger.e("MoreActivity",
                                "客服联系方式获取失败：" + data.msg)
                        }
                    }

                    override fun onError(t: Throwable) {
                        Logger.e("MoreActivity",
                            "客服联系方式获取失败：" + t.toString())
                    }
                })
    }

    fun onOpenAccountManager(v: View) {
        Navigator.openAccountManager(UiUtils.getActivityByContext(v.context))
    }

    fun onOpenUserAgreement(v: View) {
        Navigator.openWebView(UiUtils.getActivityByContext(v.context),
            "https://docs.example/publichtml/useragreement.html",
            "用户协议")
    }

    fun onOpenFeedback(v: View) {
        Navigator.openFeedback(UiUtils.getActivityByContext(v.context))
    }

    fun onOpenUpdate(v: View) {
        Navigator.openUpdate(UiUtils.getActivityByContext(v.context))
    }

    fun onOpenPrivacyPolicy(v: View) {
        Navigator.openWebView(UiUtils.getActivityByContext(v.context),
            "https://docs.example/publichtml/privacyprotocol.html",
            "隐私政策")
    }

    /**
     * The dialog shows the current serviceEmail, which may still be null if no load has succeeded.
     * The clipboard copy happens only on the positive button.
     */
    fun onCopyServiceEmail(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        ConfirmDialog(activity).setTitleText("客服邮箱").setContent(serviceEmail).setPositiveButton(
            "确定"
        ) {
            DeviceUtils.copyToClipboard(activity,
                "客服邮箱",
                serviceEmail,
                "已复制到剪贴板")
        }
            .setCancelable(false)
            .show()
    }
}
