/*
 * Holds the login form state and drives two remote flows: requesting an SMS code through SMSSDK
 * and submitting phone and code through HttpUtil. A timer keeps recomputing the send-button label
 * from the last successful send time stored in MMKV, which gives a 60-second cooldown that
 * survives restarts. onCreate starts the timer and registers the SMS handler, and onDestroy must
 * undo both. Results reach the activity only through LiveData: loading, loginEvent and
 * focusTarget.
 */
package cn.priravan.loc.ui.login

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.priravan.common.base.entity.AbstractTimer
import cn.priravan.common.util.Logger
import cn.priravan.common.util.ToastUtils
import cn.priravan.loc.entity.Event
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.support.UserSession
import cn.priravan.loc.support.DeviceUtils
import cn.priravan.loc.support.Navigator
import cn.priravan.loc.ui.BaseViewModel
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject

class LoginViewModel : BaseViewModel() {
    var phone = MutableLiveData(UserSession.getPhone())
    var code = MutableLiveData<String>()
    /**
     * Each tick refreshes sendCodeText. Until the first tick the label is null, so sendCode
     * ignores presses.
     */
    private val sendCodeTimer = object : AbstractTimer(true) {
        override fun onTick() {
            updateSendCodeText()
        }
    }
    val sendCodeText = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val loginEvent = MutableLiveData<Event<Unit>>()
    val agreed = MutableLiveData(false)
    val agreeEnabled = MutableLiveData(true)
    val focusTarget = MutableLiveData(0)

    /**
     * Elapsed seconds use integer division. For example, a send 45.7 s ago gives delta 45 and
     * label "15". At 60 s or more, or with no stored time (decodeLong then gives 0), the idle text
     * returns, and that is the only label sendCode accepts.
     */
    private fun updateSendCodeText() {
        val lastSendTime = MMKV.defaultMMKV().decodeLong("sms_last_send_time")
        val current = System.currentTimeMillis()
        val delta = (current - lastSendTime) / 1000

        sendCodeText.value = if (delta >= 60) "获取验证码"
        else (60 - delta).toString()
    }

    fun toggleAgreement(v: View) {
        agreed.value = !agreed.value!!
    }

    override fun onCreate(owner: LifecycleOwner) {
        sendCodeTimer.start(0, 100)
        SMSSDK.registerEventHandler(smsHandler)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        sendCodeTimer.stop()
        SMSSDK.unregisterEventHandler(smsHandler)
    }

    /**
     * The checks run in order: phone, then code, then agreement. Only an explicit false blocks, so
     * a null agreed value goes through.
     */
    fun login(v: View) {
        if (TextUtils.isEmpty(phone.value)) {
            ToastUtils.showShort("手机号不能为空")
            return
        }
        if (TextUtils.isEmpty(code.value)) {
            ToastUtils.showShort("验证码不能为空")
            return
        }
        if (agreed.value == false) {
            ToastUtils.showShort("请先阅读并同意下方的《用户协议》和《隐私政策》")
            return
        }
        loading.value = true
        HttpUtil.login(phone.value!!, code.value!!) { success, errMsg, data ->
            loading.value = false
            if (success) {
                // Only a response flagged as a registration sends the analytics event, while
                // auto_login is written on every success.
                if (data?.register == true) {
                    MobclickAgent.onEvent(v.context, "register", UserSession.analyticsLabel())
                }
                MMKV.defaultMMKV().encode("auto_login", true)
                loginEvent.value = Event(Unit)
            } else {
                ToastUtils.showShort(errMsg)
            }
        }
    }

    /**
     * Taps during the countdown, or before the first timer tick, do nothing because the label is
     * not the idle text.
     */
    fun sendCode(v: View) {
        if (sendCodeText.value != "获取验证码") return
        if (TextUtils.isEmpty(phone.value)) {
            ToastUtils.showShort("手机号不能为空")
            return
        }
        // 测试号码不发送短信，直接聚焦验证码输入框
        if (phone.value == "10000000001" || phone.value == "10000000002") {
            focusTarget.value = 1
        } else {
            if (DeviceUtils.isValidPhone(phone.value)) {
                // loading stays true until smsHandler gets an error or the get-code event. The
                // template overload is used only when UserSession returns a non-empty template
                // code.
                loading.value = true
                val templateCode = UserSession.smsTemplateCode()
                if (TextUtils.isEmpty(templateCode)) {
                    SMSSDK.getVerificationCode("86", phone.value)
                } else {
                    SMSSDK.getVerificationCode(templateCode, "86", phone.value)
                }
            } else {
                ToastUtils.showShort("手机号错误")
            }
        }
    }

    fun openPrivacyPolicy(v: View) {
        Navigator.openWebView(v.context, "https://docs.example/publichtml/privacyprotocol.html", "隐私政策")
    }

    fun openUserAgreement(v: View) {
        Navigator.openWebView(v.context, "https://docs.example/publichtml/useragreement.html", "用户协议")
    }

    private val smsHandler = object : EventHandler() {
        override fun afterEvent(event: Int, result: Int, data: Any?) {
            // The SDK callback can arrive off the main thread, and LiveData.value may only be set
            // on the main thread, hence the hop.
            AndroidSchedulers.mainThread().scheduleDirect(Runnable {
                if (data is Throwable) {
                    loading.value = false
                    // A Throwable without a message clears loading and returns without a toast.
                    val message = data.message ?: return@Runnable
                    try {
                        // The message is parsed as JSON holding an int status. If parsing or
                        // getInt throws, the error is only printed and no toast appears.
                        val obj = JSONObject(message)
                        Logger.e("LoginViewModel", "mob error: $obj")
                        val status = obj.getInt("status")
                        // Several statuses share one text, and any status not listed is also
                        // logged before the generic send-failure message.
                        val errMsg = when (status) {
                            457, 603 -> {
                                "手机号错误"
                            }
                            467 -> {
                                "验证码无法验证"
                            }
                            468 -> {
                                "验证码错误"
                            }
                            472, 477, 478 -> {
                                "验证码发送失败"
                            }
                            463, 464, 465 -> {
                                "验证码发送失败"
                            }
                            else -> {
                                Logger.e("LoginViewModel", "Mob平台受限了")
                                "验证码发送失败"
                            }
                        }
                        ToastUtils.showShort(errMsg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    loading.value = false
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        // 处理成功得到验证码的结果
                        MMKV.defaultMMKV().encode("sms_last_send_time", System.currentTimeMillis())
                        ToastUtils.showShort("验证码发送成功")
                        focusTarget.value = 1
                    }
                }
            })
        }
    }

}
