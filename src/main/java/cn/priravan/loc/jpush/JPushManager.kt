package cn.priravan.loc.jpush

import android.content.Context
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage
import cn.priravan.common.util.Logger

/**
 * 极光推送别名管理
 * <p>
 * 登录后以用户 ID 设置别名（type 2），退出登录时删除别名（type 3）；操作结果由 PushMessageReceiver 转交到这里。
 * </p>
 */
object JPushManager {
    private const val TAG = "JPushManager"

    /**
     * 别名操作序号，调用方在每次发送前自增
     */
    var sequence: Int = 0

    @JvmStatic
    fun getInstance() = this

    class PushMessage {
        /**
         * 2 设置别名，3 删除别名
         */
        var type: Int = 0
        var userId: String? = null
        var flag: Boolean = false
        var alias: String? = null
        var sendAlias: Boolean = false
    }

    fun send(context: Context, sequence: Int, message: PushMessage) {
        when (message.type) {
            2 -> {
                Logger.d(TAG, "设置别名：sequence = $sequence, alias = ${message.alias}")
                JPushInterface.setAlias(context, sequence, message.alias)
            }
            3 -> {
                Logger.d(TAG, "删除别名：sequence = $sequence, userId = ${message.userId}")
                JPushInterface.deleteAlias(context, sequence)
            }
            else -> Logger.e(TAG, "不支持的推送操作类型：${message.type}")
        }
    }

    fun onTagOperatorResult(context: Context?, msg: JPushMessage?) {
        Logger.d(TAG, "标签操作结果：sequence = ${msg?.sequence}, errorCode = ${msg?.errorCode}, tags = ${msg?.tags}")
    }

    fun onCheckTagOperatorResult(context: Context?, msg: JPushMessage?) {
        Logger.d(
            TAG,
            "标签查询结果：sequence = ${msg?.sequence}, errorCode = ${msg?.errorCode}, " +
                "checkTag = ${msg?.checkTag}, bound = ${msg?.tagCheckStateResult}"
        )
    }

    fun onAliasOperatorResult(context: Context?, msg: JPushMessage?) {
        if (msg?.errorCode == 0) {
            Logger.d(TAG, "别名操作成功：sequence = ${msg.sequence}, alias = ${msg.alias}")
        } else {
            Logger.e(TAG, "别名操作失败：sequence = ${msg?.sequence}, errorCode = ${msg?.errorCode}")
        }
    }

    fun onMobileNumberOperatorResult(context: Context?, msg: JPushMessage?) {
        Logger.d(TAG, "手机号操作结果：sequence = ${msg?.sequence}, errorCode = ${msg?.errorCode}, mobileNumber = ${msg?.mobileNumber}")
    }
}
