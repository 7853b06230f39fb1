/*
 * Groups device helpers that each work on their own: copying text to the clipboard with a toast,
 * masking and checking 11-digit phone numbers, probing for apps that can handle a link or package,
 * guessing whether the device is an emulator, and sending a push-alias removal through
 * JPushManager. None of these methods shares state inside the object. The only shared state they
 * touch is JPushManager.sequence, which deletePushAlias increments before each send.
 */
package cn.priravan.loc.support

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager

import cn.priravan.common.util.SystemUtils
import cn.priravan.common.util.ToastUtils
import cn.priravan.loc.jpush.JPushManager

/**
 * 设备相关工具。
 * <p>
 * 包括剪贴板、手机号处理、应用安装检测、模拟器检测以及推送模块操作。
 * </p>
 */
object DeviceUtils {

    /**
     * 将文本复制到剪贴板并提示，text 为 null 时不做任何事
     *
     * @param context 上下文载体
     * @param label 剪贴板内容标签
     * @param text 要复制的文本
     * @param msg 复制后显示的提示
     */
    fun copyToClipboard(
        context: Context,
        label: String,
        text: String?,
        msg: String
    ) {
        if (text != null) {
            val clipboardService =
                context.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE)
            // The safe cast turns any service that is not a ClipboardManager into null, so the
            // clip is skipped but the toast below is still shown.
            val manager = clipboardService as? ClipboardManager
            val clip = ClipData.newPlainText(label, text)
            manager?.setPrimaryClip(clip)
            ToastUtils.showShort(msg)
        }
    }

    /**
     * 删除推送别名（类型 3 的操作），退出登录时调用
     *
     * @param context 上下文
     * @param userId 用户 ID
     */
    fun deletePushAlias(context: Context, userId: String) {
        val pushMessage = JPushManager.PushMessage()
        pushMessage.type = 3
        // The shared counter is bumped before sending, so this request carries a fresh sequence
        // number, the same value passed to send below.
        JPushManager.sequence = JPushManager.sequence + 1
        pushMessage.userId = userId
        pushMessage.flag = true
        JPushManager.getInstance().send(
            context.applicationContext,
            JPushManager.sequence,
            pushMessage
        )
    }

    /**
     * 手机号脱敏：保留前 3 位和第 8 位起的部分，中间替换为 ****
     *
     * @param phone 完整手机号
     * @return 脱敏后的手机号
     */
    fun maskPhone(phone: String): String {
        // Needs at least 7 characters or substring throws. For "13812345678" the prefix is "138"
        // and the suffix from index 7 is "5678", giving "138****5678".
        val prefix = phone.substring(0, 3)
        val suffix = phone.substring(7)
        return "$prefix****$suffix"
    }

    /**
     * 是否有可处理 alipays:// 链接的应用（支付宝）
     *
     * @param context 上下文
     * @return true 若可被调起的应用端存在
     */
    fun isAlipayInstalled(context: Context): Boolean {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("alipays://platformapi/startApp")
        )
        // resolveActivity returns null when no installed activity handles the alipays scheme, so a
        // null component means false.
        val component = intent.resolveActivity(context.packageManager)
        return component != null
    }

    /**
     * 校验是否为 11 位手机号
     *
     * @param phone 待校验文本
     * @return true 表示格式正确
     */
    fun isValidPhone(phone: String?): Boolean {
        if (phone != null && phone.isNotEmpty()) {
            // Matches exactly 11 digits: a leading 1, a second digit of 3, 5, 6, 7, 8 or 9, then
            // nine more. "13812345678" passes and "12812345678" fails on its second digit.
            return Regex("^1[356789]\\d{9}$").matches(phone)
        }
        return false
    }

    /**
     * 根据设备指纹、型号、厂商、运营商名称、拨号应用和光线传感器判断是否运行在模拟器上。
     *
     * @param context 上下文
     * @return true 表示疑似模拟器（检测出错时也返回 true）
     */
    fun isEmulator(context: Context): Boolean {
        try {
            val intent = Intent()
            intent.data = Uri.parse("tel:123456")
            intent.action = Intent.ACTION_DIAL
            // Computed up front but consulted only after the fingerprint and model checks. A
            // device with no app that can handle a dial intent counts as an emulator.
            val checkDialer = intent.resolveActivity(context.packageManager) != null

            val fingerprint = Build.FINGERPRINT
            // The checks run in order and the first hit returns true: build fingerprint, then
            // model, manufacturer, brand/device and product strings, then operator name and
            // dialer, then the light sensor.
            if (fingerprint.startsWith("generic") || fingerprint.lowercase().contains("vbox") || fingerprint.lowercase()
                    .contains("test-keys")
            ) {
                return true
            }
            if (Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains(
                    "MuMu"
                ) || Build.MODEL.contains("virtual") || Build.MANUFACTURER.contains("Genymotion") ||
                (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) || "google_sdk" == Build.PRODUCT
            ) {
                return true
            }

            // The hard cast throws if the telephony service is unavailable, and the catch below
            // turns that into true.
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val operatorName = tm.networkOperatorName.lowercase()
            if (operatorName == "android" || !checkDialer) {
                return true
            }
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
            // A missing sensor service and a missing light sensor both make this null check
            // succeed, so either one reports an emulator.
            if (sensorManager?.getDefaultSensor(Sensor.TYPE_LIGHT) == null) {
                return true
            }
            return false
        } catch (e: Exception) {
            // Any exception while probing is treated as an emulator rather than a real device.
            return true
        }
    }

    /**
     * 是否安装了微信。
     *
     * @param context App 基层环境桥接
     * @return true 表示已安装微信
     */
    fun isWeChatInstalled(context: Context): Boolean {
        return SystemUtils.isAppInstalled(context, "com.tencent.mm")
    }
}
