/*
 * Keeps the signed-in session, the login phone number and the server app config in the default
 * MMKV store. The two objects are stored as fastjson text, which each getter parses again on every
 * call. Login state, paid status and the config flags all derive from these stored values, so a
 * missing key makes them null or false. The app-info getters at the end read from
 * MyApplication.instance, which must exist before they are called.
 */
package cn.priravan.loc.support

import android.content.pm.PackageManager
import cn.priravan.loc.MyApplication
import cn.priravan.loc.data.entity.AppConfig
import cn.priravan.loc.data.entity.LoginRespData
import com.alibaba.fastjson.JSON
import com.sharer.location.R
import com.tencent.mmkv.MMKV

/**
 * 会话与应用信息存储
 * <p>
 * 登录数据、登录用户名（手机号）和 APP 配置以 JSON 文本保存在 MMKV 中，重启后仍然有效。
 * </p>
 */
object UserSession {
    private const val KEY_LOGIN_DATA = "login_data"
    private const val KEY_USERNAME = "username"
    private const val KEY_APP_CONFIG = "app_config"

    /**
     * Fetched on each access rather than kept in a field. MMKV has to be initialized before any
     * method here runs.
     */
    private fun mmkv(): MMKV = MMKV.defaultMMKV()

    /**
     * 当前登录的 token，未登录时为 null
     */
    fun getToken(): String? = getLoginData()?.token

    /**
     * Parsed anew on each call, so a caller that changes the returned object must save it again.
     */
    fun getLoginData(): LoginRespData? {
        val json = mmkv().decodeString(KEY_LOGIN_DATA) ?: return null
        return JSON.parseObject(json, LoginRespData::class.java)
    }

    /**
     * Overwrites any earlier login data as a whole.
     */
    fun saveLoginData(data: LoginRespData) {
        mmkv().encode(KEY_LOGIN_DATA, JSON.toJSONString(data))
    }

    /**
     * Drops the login data and with it the token; the saved username stays for the login form.
     */
    fun clearLogin() {
        mmkv().remove(KEY_LOGIN_DATA)
    }

    /**
     * 清除用户名等用户数据（不含登录数据）
     */
    fun clearUserData() {
        // Login data and app config stay; clearLogin is the separate step that drops the token.
        mmkv().remove(KEY_USERNAME)
    }

    fun saveUsername(username: String) {
        mmkv().encode(KEY_USERNAME, username)
    }

    /**
     * 登录用的手机号即用户名
     */
    fun getPhone(): String? = mmkv().decodeString(KEY_USERNAME)

    /**
     * Reads the same key as getPhone.
     */
    fun getAccountName(): String? = mmkv().decodeString(KEY_USERNAME)

    /**
     * An empty token string counts as logged out, the same as a missing one.
     */
    fun isLoggedIn(): Boolean = !getToken().isNullOrEmpty()

    /**
     * 是否为付费用户（来自登录数据中的用户信息）
     */
    fun isPaid(): Boolean = getLoginData()?.userInfo?.isPaid == true

    /**
     * 添加好友是否需要开通会员（来自 APP 配置）
     */
    fun isVip(): Boolean = getAppConfig()?.isVip == true

    /**
     * These flags are false, and smsTemplateCode is null, until saveAppConfig has run once.
     */
    fun isCharge(): Boolean = getAppConfig()?.isCharge == true

    fun isWxPayEnabled(): Boolean = getAppConfig()?.isWxPayEnabled == true

    fun isAliPayEnabled(): Boolean = getAppConfig()?.isAliPayEnabled == true

    fun smsTemplateCode(): String? = getAppConfig()?.smsTemplateCode

    fun saveAppConfig(config: AppConfig) {
        mmkv().encode(KEY_APP_CONFIG, JSON.toJSONString(config))
    }

    private fun getAppConfig(): AppConfig? {
        val json = mmkv().decodeString(KEY_APP_CONFIG) ?: return null
        return JSON.parseObject(json, AppConfig::class.java)
    }

    /**
     * 统计标签：渠道_版本
     */
    fun analyticsLabel(): String = getChannel() + "_" + getVersion()

    fun getAppId(): String = MyApplication.instance.packageName

    fun getAppName(): String = MyApplication.instance.getString(R.string.app_name)

    fun getVersion(): String {
        val app = MyApplication.instance
        return try {
            // A NameNotFoundException and a null versionName both give "1.0". In that case
            // analyticsLabel returns "official_1.0".
            app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: "1.0"
        } catch (e: PackageManager.NameNotFoundException) {
            "1.0"
        }
    }

    /**
     * Fixed in code; it is not read from the package or its metadata.
     */
    fun getChannel(): String = "official"
}
