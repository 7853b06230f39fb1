/*
 * Process-wide state and setup. onCreate sets the static instance, then starts MMKV, AppHolder,
 * JPush, the Room database and the EventBus subscription, in that order. The object holds the
 * latest addresses, the share info and the WeChat app id, registering each id with WeChat as it
 * arrives. A forced-offline String posted on EventBus runs onAction on the main thread, which logs
 * the user out and opens the login page. release() stops the executor and closes the database.
 */
package cn.priravan.loc

import android.app.Application
import androidx.room.Room
import cn.jpush.android.api.JPushInterface
import cn.priravan.common.base.AppHolder
import cn.priravan.common.util.Logger
import cn.priravan.loc.dao.AppDatabase
import cn.priravan.loc.data.entity.AppShareInfo
import cn.priravan.loc.support.DeviceUtils
import cn.priravan.loc.support.Navigator
import cn.priravan.loc.support.UserSession
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class MyApplication : Application() {

    companion object {
        private const val TAG = "MyApplication"

        /**
         * Posted on EventBus by HttpUtil when the server rejects the session token.
         */
        const val ACTION_ON_FORCED_TO_GO_OFFLINE = "tech.mkcx.location.ACTION_ON_FORCED_TO_GO_OFFLINE"

        /**
         * Set first thing in onCreate; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: MyApplication
    }

    /**
     * 地址是否已随 APP 配置上报（HttpUtil 使用）
     */
    var isConfigLoaded = false

    /**
     * 邀请好友分享到微信时使用的信息，未获取到时为 null
     */
    var appShareInfo: AppShareInfo? = null

    /**
     * 后台任务线程池（地址解析、支付等阻塞操作）
     */
    val executor: ExecutorService = Executors.newCachedThreadPool()

    /**
     * Built in onCreate. As built here, Room opens the file on first use and rejects queries on
     * the main thread.
     */
    lateinit var database: AppDatabase
        private set

    /**
     * Written by LocationService on an executor thread, read on the main thread.
     */
    @Volatile
    private var shortAddress: String? = null

    /**
     * Each field is volatile on its own. A reader between the two writes in updateAddress can
     * therefore see the new short address together with the previous full one.
     */
    @Volatile
    private var fullAddressLine: String? = null

    private var wxAppId: String? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        // MMKV is initialised before anything reads it, and AppHolder before any toast or UiUtils
        // call needs the Application.
        MMKV.initialize(this)
        AppHolder.getInstance().init(this)
        JPushInterface.init(this)
        // SMSSDK needs no init call: its stand-in (cn.smssdk) offers none.
        database = Room.databaseBuilder(this, AppDatabase::class.java, "location.db").build()
        // Registers this object for onAction; it stays registered for the whole life of the
        // process.
        EventBus.getDefault().register(this)
    }

    /**
     * Only emulated processes (such as Robolectric's) end an Application this way; the EventBus
     * subscription is dropped so a later Application is the only one to handle the action.
     */
    override fun onTerminate() {
        EventBus.getDefault().unregister(this)
        super.onTerminate()
    }

    /**
     * 最近一次定位的简短地址（如 市+区），未知时为 null
     */
    fun address(): String? = shortAddress

    /**
     * 最近一次定位的完整地址，未知时为 null
     */
    fun fullAddress(): String? = fullAddressLine

    /**
     * 由定位服务在地址解析后调用
     */
    fun updateAddress(address: String?, fullAddress: String?) {
        shortAddress = address
        fullAddressLine = fullAddress
    }

    fun updateAppShareInfo(info: AppShareInfo?) {
        appShareInfo = info
        // WeChat only accepts share requests from an app id registered with it.
        info?.wxAppId?.let { registerToWeChat(it) }
    }

    /**
     * 记录微信支付使用的 AppId，并注册到微信；WXPayEntryActivity 用它接收支付结果
     */
    fun setWxAppId(appId: String?) {
        wxAppId = appId
        // A null id clears the stored value but leaves any earlier WeChat registration in place.
        appId?.let { registerToWeChat(it) }
    }

    fun getWxAppId(): String? = wxAppId

    private fun registerToWeChat(appId: String) {
        // registerApp's boolean result is only logged; a failed registration is not retried.
        val registered = WXAPIFactory.createWXAPI(this, appId, true).registerApp(appId)
        Logger.d(TAG, "微信注册 $appId：$registered")
    }

    /**
     * 退出应用前释放资源：停止线程池并关闭数据库
     */
    fun release() {
        // shutdown lets queued tasks run but refuses new ones, so a submit to executor after
        // release() throws RejectedExecutionException.
        executor.shutdown()
        database.close()
    }

    /**
     * On a forced offline the user is logged out the way the account page does it (push alias
     * cleared, auto login off, login data removed) and the login page replaces every screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAction(action: String) {
        // EventBus delivers every posted String here, so any other action is ignored.
        if (action != ACTION_ON_FORCED_TO_GO_OFFLINE) return
        Logger.d(TAG, "账号被强制下线")
        // Read before clearLogin(), which removes the user id.
        val userId = UserSession.getLoginData()?.userInfo?.id
        if (userId != null) {
            DeviceUtils.deletePushAlias(this, userId)
        }
        MMKV.defaultMMKV().remove("auto_login")
        UserSession.clearLogin()
        Navigator.openLoginAndClearStack(this)
    }
}
