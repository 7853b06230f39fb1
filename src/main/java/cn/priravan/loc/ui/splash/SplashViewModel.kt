/*
 * Holds the splash screen's network work. fetchAppShareInfo posts the app id and hands the reply
 * to ShareInfoCallback, which saves the share info on the application or logs the failure.
 * autoLogin reports through its callback whether a token login succeeded.
 */
package cn.priravan.loc.ui.splash

import cn.priravan.common.util.Logger
import cn.priravan.http.converter.JsonResponseConverter
import cn.priravan.loc.MyApplication
import cn.priravan.loc.data.entity.AppShareInfoResp
import cn.priravan.loc.support.UserSession
import cn.priravan.loc.net.ApiCallback
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.ui.BaseViewModel
import com.tencent.mmkv.MMKV

class SplashViewModel : BaseViewModel() {

    fun fetchAppShareInfo() {
        val params = HashMap<String, String>()
        params["appId"] = UserSession.getAppId()
        HttpUtil.postForm("/app/share/info", params, JsonResponseConverter(AppShareInfoResp::class.java), ShareInfoCallback(), true)
    }

    fun autoLogin(callback: (Boolean) -> Unit) {
        // A missing flag reads as false, so without a stored flag the token login is skipped and
        // false is reported at once.
        val autoLogin = MMKV.defaultMMKV().decodeBool("auto_login")
        if (autoLogin) {
            HttpUtil.loginByToken {
                callback(it)
            }
        } else {
            callback(false)
        }
    }

    class ShareInfoCallback : ApiCallback<AppShareInfoResp>() {

        override fun onData(resp: AppShareInfoResp) {
            // Share info is stored only when the response is successful and carries data; any
            // other reply, like a thrown error, is only logged and leaves the application's share
            // info untouched.
            if (resp.isSuccessful() && resp.data != null) {
                MyApplication.instance.updateAppShareInfo(resp.data)
            } else {
                Logger.e("SplashViewModel", "APP分享信息获取失败：${resp.msg}")
            }
        }

        override fun onError(t: Throwable) {
            Logger.e("SplashViewModel", "APP分享信息获取失败：${t.message}")
        }

    }

}
