/*
 * Adapts RequestCallback so subclasses only implement onData: a null result goes to onError, and a
 * Resp with an expired or invalid token is diverted, so neither onData nor onError runs.
 */
package cn.priravan.loc.net

import cn.priravan.common.util.Logger
import cn.priravan.http.callback.RequestCallback
import cn.priravan.loc.MyApplication
import cn.priravan.loc.data.entity.Resp
import cn.priravan.loc.support.Navigator
import okhttp3.Response

/**
 * 业务层回调封装
 * 响应为空或 token 过期/失效时不会回调 [onData]
 */
abstract class ApiCallback<T> : RequestCallback<T> {

    abstract fun onData(data: T)

    final override fun onSuccess(response: Response, result: T?) {
        if (result == null) {
            onError(Throwable("响应数据转换错误"))
            return
        }
        if (result is Resp) {
            // An expired token opens the login screen and clears the stack; an invalid one is
            // rechecked through checkTokenExpires(false), which may post a forced-offline event.
            if (result.isTokenExpired) {
                Logger.d("NetCallback", "token过期了")
                Navigator.openLoginAndClearStack(MyApplication.instance)
                return
            }
            if (result.isTokenInvalid) {
                HttpUtil.checkTokenExpires(false)
                return
            }
        }
        onData(result)
    }
}
