/*
 * Central HTTP helper over EasyHttp: each request gets a fresh Configuration, a token header read
 * from UserSession unless told to skip it, and a URL formed from resolveBaseUrl plus a path.
 * Business calls go through get, postForm or postJson with an ApiCallback, which filters token
 * problems and can call back into checkTokenExpires. Login, token login and the config fetch build
 * shared device and app parameters with buildCommonParams and write their results into UserSession
 * or MMKV. Every request is enqueued, so results arrive later in the callbacks, not as return
 * values.
 */
package cn.priravan.loc.net

import android.os.Build
import android.text.TextUtils
import cn.priravan.common.util.Logger
import cn.priravan.common.util.NetworkUtils
import cn.priravan.http.Configuration
import cn.priravan.http.EasyHttp
import cn.priravan.http.callback.RequestCallback
import cn.priravan.http.converter.JsonResponseConverter
import cn.priravan.loc.MyApplication
import cn.priravan.loc.data.entity.AppConfigResp
import cn.priravan.loc.data.entity.LoginResp
import cn.priravan.loc.data.entity.LoginRespData
import cn.priravan.loc.data.entity.Resp
import cn.priravan.loc.support.UserSession
import com.alibaba.fastjson.JSON
import com.tencent.mmkv.MMKV
import okhttp3.Response
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Converter

/**
 * HTTP 请求工具
 * 封装 EasyHttp，提供 GET/POST 请求与 token 管理
 */
@Suppress("unused")
object HttpUtil {

    /**
     * 检查 token 是否有效
     */
    fun checkTokenExpires(
        keepOnline: Boolean,
        callback: ((Boolean) -> Unit) = {}
    ) {
        // The configuration is built before the token check; with an empty or null token the
        // caller gets false at once and no request is sent.
        val configuration = createConfiguration()
        val token = UserSession.getToken()
        if (TextUtils.isEmpty(token)) {
            Logger.e("HttpUtil", "token为空")
            callback.invoke(false)
            return
        }
        configuration.headers["token"] = token!!
        EasyHttp.enqueueGet(
            configuration,
            resolveBaseUrl() + "/check/token/valid",
            JsonResponseConverter(Resp::class.java),
            object: RequestCallback<Resp> {
                override fun onSuccess(response: Response, result: Resp?) {
                    // The forced-offline event is posted only when the server answers with a
                    // non-success Resp and keepOnline is false; a null result or a transport error
                    // just reports false.
                    if (result != null && !result.isSuccessful && !keepOnline) {
                        EventBus.getDefault().post(MyApplication.ACTION_ON_FORCED_TO_GO_OFFLINE)
                    }
                    // Reports true only for a non-null successful Resp, so a null body counts as
                    // invalid.
                    callback.invoke(result != null && result.isSuccessful)
                }
                override fun onError(t: Throwable) {
                    callback.invoke(false)
                    Logger.e("HttpUtil", "token有效性查询失败：" + t.message)
                }
            }
        )
    }

    /**
     * 发送 GET 请求
     */
    fun <T> get(
        path: String,
        converter: Converter<ResponseBody, T>,
        callback: ApiCallback<T>,
        ignoreToken: Boolean = false
    ) {
        val configuration = createConfiguration()
        // With a missing token attachToken has already called onError, so returning here means no
        // request is enqueued and onData never runs.
        if (!ignoreToken && !attachToken(configuration.headers, callback)) return
        EasyHttp.enqueueGet(configuration, resolveBaseUrl()+path, converter, callback)
    }

    /**
     * 发送 POST（Form 表单）请求
     */
    fun <T> postForm(
        path: String,
        params: Map<String, Any>,
        converter: Converter<ResponseBody, T>,
        callback: ApiCallback<T>,
        ignoreToken: Boolean = false
    ) {
        val configuration = createConfiguration()
        // Same token guard as get; ignoreToken true sends the form without any token header.
        if (!ignoreToken && !attachToken(configuration.headers, callback)) return
        EasyHttp.enqueuePostForm(
            configuration, resolveBaseUrl() + path, params, converter, callback
        )
    }

    /**
     * 发送 POST（JSON）请求
     */
    fun <T> postJson(
        path: String,
        body: String,
        converter: Converter<ResponseBody, T>,
        callback: ApiCallback<T>,
        ignoreToken: Boolean = false
    ) {
        val configuration = createConfiguration()
        if (!ignoreToken && !attachToken(configuration.headers, callback)) return
        EasyHttp.enqueuePostJson(configuration, resolveBaseUrl() + path, body, converter, callback)
    }

    /**
     * 注入 token 到请求头，返回是否注入成功
     */
    private fun <T> attachToken(headers: MutableMap<String, String>, callback: ApiCallback<T>): Boolean {
        // Errors are reported straight to the caller's onError, synchronously and before any
        // network work, and false tells the request helpers to stop.
        val token = UserSession.getToken()
        if (TextUtils.isEmpty(token)) {
            callback.onError(Throwable("token为空"))
            return false
        }
        headers["token"] = token!!
        return true
    }

    /**
     * 登录
     */
    fun login(
        username: String,
        code: String,
        callback: (Boolean, String, LoginRespData?) -> Unit = { _, _, _ -> }
    ) {
        // A new mutable map from buildCommonParams on each call, so the extra login keys added
        // below never reach other requests.
        val parameters = buildCommonParams()
        parameters["username"] = username
        parameters["code"] = code
        parameters["isCharge"] = UserSession.isCharge()
        val address = MyApplication.instance.address()
        if (!TextUtils.isEmpty(address)) parameters["address"] = address!!
        val fullAddress = MyApplication.instance.fullAddress()
        // fullAddress falls back to the coarse address: with address "A" and an empty fullAddress,
        // both keys are sent as "A"; with both empty, neither key is sent.
        if (!TextUtils.isEmpty(fullAddress)) {
            parameters["fullAddress"] = fullAddress!!
        } else if (!TextUtils.isEmpty(address)) {
            parameters["fullAddress"] = address!!
        }
        EasyHttp.enqueuePostForm(
            Configuration().apply {
                // Login uses its own Configuration with a callTimeout of 30 rather than
                // createConfiguration's 20, and this code adds no token header.
                callTimeout = 30
            },
            resolveBaseUrl() + "/login/app/phone",
            parameters,
            JsonResponseConverter(LoginResp::class.java),
            object: RequestCallback<LoginResp> {
                override fun onSuccess(response: Response, result: LoginResp?) {
                    // A null result, a non-success code or missing data all count as failure; the
                    // server's msg is passed on when present, otherwise the default text.
                    if (result == null || !result.isSuccessful || result.data == null) {
                        val errMsg = result?.msg ?: "登录失败"
                        callback.invoke(false, errMsg, null)
                        return
                    }
                    // Session data and username are stored before the callback fires, so the
                    // caller can read them from UserSession inside it.
                    UserSession.saveLoginData(result.data!!)
                    UserSession.saveUsername(username)
                    callback.invoke(true, "", result.data)
                }
                override fun onError(t: Throwable) {
                    Logger.e("HttpUtil", "登录失败：" + t.message)
                    callback.invoke(false, "登录失败", null)
                }
            }
        )
    }

    /**
     * 用 token 重新登录
     */
    fun loginByToken(callback: (Boolean) -> Unit) {
        // Parameters mirror login without username and code; the stored token in the header
        // identifies the user instead.
        val parameters = buildCommonParams()
        parameters["isCharge"] = UserSession.isCharge()
        val address = MyApplication.instance.address()
        if (!TextUtils.isEmpty(address)) parameters["address"] = address!!
        val fullAddress = MyApplication.instance.fullAddress()
        if (!TextUtils.isEmpty(fullAddress)) {
            parameters["fullAddress"] = fullAddress!!
        } else if (!TextUtils.isEmpty(address)) {
            parameters["fullAddress"] = address!!
        }
        val configuration = Configuration().apply {
            callTimeout = 20
            headers = HashMap<String, String>()
        }
        // Only a null token aborts here, reporting false without a request; the parameters built
        // above are then discarded.
        val token: String = UserSession.getToken() ?: run {
            callback.invoke(false)
            return
        }
        configuration.headers["token"] = token
        EasyHttp.enqueuePostForm(
            configuration,
            resolveBaseUrl() + "/login/app/token",
            parameters,
            JsonResponseConverter(LoginResp::class.java),
            object: RequestCallback<LoginResp> {
                override fun onSuccess(response: Response, result: LoginResp?) {
                    if (result == null || !result.isSuccessful || result.data == null) {
                        callback.invoke(false)
                        Logger.e("HttpUtil", "token登录失败：" + result?.msg)
                        return
                    }
                    // On success the refreshed login data replaces the stored session; the stored
                    // username is left as it was.
                    UserSession.saveLoginData(result.data!!)
                    callback.invoke(true)
                }
                override fun onError(t: Throwable) {
                    callback.invoke(false)
                    Logger.e("HttpUtil", "token登录失败：" + t.message)
                }
            }
        )
    }

    /**
     * 拉取 APP 配置
     */
    fun fetchAppConfig(forceGet: Boolean = false) {
        val lastGetConfigTime = MMKV.defaultMMKV().decodeLong("last_get_config_time")
        val app = MyApplication.instance
        // Skips only when not forced, isConfigLoaded is true, and the last successful fetch is
        // under 30 minutes old (30 * 60_000 = 1,800,000 ms). With no stored time MMKV decodes 0,
        // so the first call always proceeds.
        if (!forceGet && app.isConfigLoaded && System.currentTimeMillis() - lastGetConfigTime < 30 * 60_000L) {
            return
        }
        // hasAddress is captured now and read in the callback, so an address that appears while
        // the request is in flight does not mark the config as loaded.
        val hasAddress = !TextUtils.isEmpty(app.address())
        val parameters = buildCommonParams()
        val fullAddress = app.fullAddress()
        // A non-empty fullAddress is sent under the key address with isExactAddress true;
        // otherwise the coarse address, or an empty string, is sent with isExactAddress false.
        val isExactAddress: Boolean = if (!fullAddress.isNullOrEmpty()) {
            parameters["address"] = app.fullAddress()!!
            true
        } else {
            parameters["address"] = app.address() ?: ""
            false
        }
        parameters["isExactAddress"] = isExactAddress
        parameters["isWifiConnected"] = NetworkUtils.isCurrentNetworkWifi(MyApplication.instance)
        // Goes through postForm with ignoreToken true, so the config can be fetched before any
        // login.
        postForm(
            "/app/config",
            parameters,
            JsonResponseConverter(AppConfigResp::class.java),
            object: ApiCallback<AppConfigResp>() {
                override fun onData(resp: AppConfigResp) {
                    if (!resp.isSuccessful || resp.data == null) {
                        Logger.e("HttpUtil", "APP配置获取失败：${resp.msg}")
                        return
                    }
                    UserSession.saveAppConfig(resp.data!!)
                    // isConfigLoaded is set only when an address was known, so a config fetched
                    // without one does not satisfy the skip check and the next call fetches again.
                    if (hasAddress) {
                        app.isConfigLoaded = true
                    }
                    Logger.d("HttpUtil", "APP配置：" + JSON.toJSONString(resp.data))
                    // The timestamp is written only after a successful save, so failed fetches do
                    // not start the 30-minute skip window.
                    MMKV.defaultMMKV().encode("last_get_config_time", System.currentTimeMillis())
                }
                override fun onError(t: Throwable) {
                    Logger.e("HttpUtil", "APP配置获取失败：" + t.message)
                }
            },
            true
        )
    }

    /**
     * 构建默认请求配置
     */
    private fun createConfiguration(): Configuration {
        // Each call returns a new Configuration with its own headers map, so a token set for one
        // request is not shared with another.
        return Configuration().apply {
            callTimeout = 20
            headers = HashMap<String, String>()
        }
    }

    /**
     * 构建公共参数
     */
    private fun buildCommonParams(): HashMap<String, Any> {
        // Version, channel, app name and app id come from UserSession; the three device fields
        // come from android.os.Build.
        return hashMapOf(
            "version" to UserSession.getVersion(),
            "channel" to UserSession.getChannel(),
            "appName" to UserSession.getAppName(),
            "appId" to UserSession.getAppId(),
            "dev_model" to Build.MODEL,
            "dev_brand" to Build.BRAND,
            "dev_manufacturer" to Build.MANUFACTURER,
        )
    }

    /**
     * Read only through resolveBaseUrl, which assigns it on first call; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var baseUrl: String

    /**
     * 获取接口基础地址
     */
    fun resolveBaseUrl(): String {
        // Initialised on first use and fixed after that. The "loc.api.baseUrl" system property
        // points it at another server, such as the local backend stand-in.
        if (!::baseUrl.isInitialized) {
            baseUrl = System.getProperty("loc.api.baseUrl") ?: "https://app.example/lpcp"
        }
        return baseUrl
    }
}
