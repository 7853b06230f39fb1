/*
 * Routes the app's page launches through one object, using AppHolder's registry of open
 * activities, looked up by class name, so that most targets are not started a second time. Simple
 * pages go through startClassIfNotOpen. Pages that need extras build an Intent and go through
 * startIntentIfNotOpen, whose check relies on the intent naming an explicit component. openMain
 * and openUpdate skip the check, and openLoginAndClearStack also asks AppHolder to finish every
 * other activity after starting login. When the caller is not an Activity, the methods that handle
 * that case add FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from
 * outside an activity.
 */
package cn.priravan.loc.support

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import cn.priravan.common.base.AppHolder
import cn.priravan.common.util.UiUtils
import cn.priravan.loc.data.entity.ObserverObserved
import cn.priravan.loc.ui.add.AddFriendActivity
import cn.priravan.loc.ui.center.AccountMgrActivity
import cn.priravan.loc.ui.feedback.FeedbackActivity
import cn.priravan.loc.ui.location.FriendLocationActivity
import cn.priravan.loc.ui.login.LoginActivity
import cn.priravan.loc.ui.main.MainActivity
import cn.priravan.loc.ui.more.WebViewActivity
import cn.priravan.loc.ui.msg.MsgActivity
import cn.priravan.loc.ui.pay.PayActivity

/**
 * 页面跳转统一入口。
 * <p>
 * 启动 Activity 前检查目标页面是否已经打开，已打开时不重复启动。
 * </p>
 */
object Navigator {

    /**
     * These are the extra keys shared with the receiving activities, so a receiver must read the
     * same string the sender writes here.
     */
    const val KEY_TYPE = "type"
    const val KEY_TITLE = "title"
    const val KEY_ADDRESS = "address"
    const val KEY_USER_ID = "user_id"
    const val KEY_OBSERVER_OBSERVED = "observer_observed"

    /**
     * 打开账号管理页面（已打开时不重复启动）
     *
     * @param context 触发相关跳转行为源的上下文引用
     */
    fun openAccountManager(context: Context) {
        startClassIfNotOpen(context, AccountMgrActivity::class.java)
    }

    /**
     * 打开添加好友页面（已打开时不重复启动）
     */
    fun openAddFriend(context: Context) {
        startClassIfNotOpen(context, AddFriendActivity::class.java)
    }

    /**
     * 预留跳转接口
     */
    fun openReservedOne(context: Context) {
    }

    /**
     * 预留跳转接口
     */
    fun openReservedTwo(context: Context) {
    }

    /**
     * 进入意见反馈业务页
     */
    fun openFeedback(context: Context) {
        startClassIfNotOpen(context, FeedbackActivity::class.java)
    }

    /**
     * 打开好友位置页面
     *
     * @param context 导航触发端上下文
     * @param observerObserved 观察者与被观察者的关系信息
     */
    fun openFriendLocation(context: Context, observerObserved: ObserverObserved) {
        val intent = Intent(context, FriendLocationActivity::class.java)
        // If FriendLocationActivity is already open, this intent is dropped and the open page
        // keeps its earlier relationship data.
        intent.putExtra(KEY_OBSERVER_OBSERVED, observerObserved)
        startIntentIfNotOpen(context, intent)
    }

    /**
     * 预留跳转接口
     */
    fun openReservedThree(context: Context) {
    }

    /**
     * 跳转登录页，并关闭登录页以外的所有 Activity
     *
     * @param context 当前运行的页面上下文
     */
    fun openLoginAndClearStack(context: Context) {
        val intent = Intent(context, LoginActivity::class.java)
        var activityContext: Context? = if (context is Activity) {
            context
        } else {
            AppHolder.getInstance().topActivity
        }

        if (context !is Activity) {
            activityContext = UiUtils.getActivityByContext(context)
        }

        val launcher: Context
        // When the caller is an Activity, activityContext is that same Activity and it launches in
        // the current task. Any other context launches the intent itself and needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context is Activity) {
            launcher = activityContext as Context
        } else {
            launcher = context
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // Login is started before the others are finished. If a LoginActivity is already open it
        // is not restarted, but every other activity is still closed.
        startIntentIfNotOpen(launcher, intent)
        // 关闭登录页以外的所有页面
        AppHolder.getInstance().finishAllWithout(LoginActivity::class.java.name)
    }

    /**
     * 打开主页面
     *
     * @param context 发起跳转的上下文
     */
    fun openMain(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        var activityContext: Context? = if (context is Activity) {
            context
        } else {
            AppHolder.getInstance().topActivity
        }

        if (context !is Activity) {
            activityContext = UiUtils.getActivityByContext(context)
        }

        val launcher: Context
        if (context is Activity) {
            // This uses the same launcher choice as openLoginAndClearStack: the Activity itself,
            // or the plain context with a new-task flag.
            launcher = activityContext as Context
        } else {
            launcher = context
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // 进入主页面时不检查是否已打开
        launcher.startActivity(intent)
    }

    /**
     * 进入消息系统子模块
     */
    fun openMsg(context: Context) {
        startClassIfNotOpen(context, MsgActivity::class.java)
    }

    /**
     * 用户资料页接口 (预留)
     *
     * @param context 起始环境端点
     * @param userId 用户 ID
     */
    fun openUserProfile(context: Context, userId: String) {
    }

    /**
     * 打开支付页面
     */
    fun openPay(context: Context) {
        startClassIfNotOpen(context, PayActivity::class.java)
    }

    /**
     * 在 WebView 页面中打开网页
     *
     * @param context 起始源头上下文对象
     * @param url 网页地址
     * @param title 页面标题
     */
    fun openWebView(context: Context, url: String, title: String) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra(KEY_TITLE, title)
        // If WebViewActivity is already open, the new url and title are never delivered, because
        // startIntentIfNotOpen skips the launch.
        intent.putExtra("url", url)
        startIntentIfNotOpen(context, intent)
    }

    /**
     * 打开应用市场中本应用的页面（隐式 VIEW 意图，不经过 startIntentIfNotOpen）
     */
    fun openUpdate(context: Context) {
        // The market URI intent is implicit and names no component, so startIntentIfNotOpen would
        // return without launching it. It is started directly instead, and startActivity throws
        // ActivityNotFoundException if no app handles market links.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        if (context !is Activity) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * 主页面是否已打开
     *
     * @return true 主页面存在
     */
    fun isMainActivityOpen(): Boolean {
        // Looks up the fully qualified class name, the same key that the start helpers check.
        return AppHolder.getInstance().getActivity(MainActivity::class.java.name) != null
    }

    /**
     * 目标 Activity 未打开时启动 intent
     */
    fun startIntentIfNotOpen(context: Context, intent: Intent) {
        // An implicit intent has no component and returns here without starting anything.
        val component = intent.component ?: return
        val activityName = component.className
        val holder = AppHolder.getInstance()
        // Whether a page is open is judged only by class name, so a second instance with different
        // extras is never started while one exists.
        if (holder.getActivity(activityName) == null) {
            context.startActivity(intent)
        }
    }

    /**
     * 目标 Activity 未打开时启动
     */
    fun startClassIfNotOpen(context: Context, cls: Class<*>) {
        val holder = AppHolder.getInstance()
        if (holder.getActivity(cls.name) == null) {
            // Builds a bare explicit intent, so targets started this way receive no extras.
            context.startActivity(Intent(context, cls))
        }
    }

    /**
     * 目标 Activity 未打开时以 startActivityForResult 启动
     *
     * @param activity 发起跳转的 Activity
     * @param intent 导航意图
     * @param requestCode 请求码
     */
    fun startActivityForResultIfNotOpen(activity: Activity, intent: Intent, requestCode: Int) {
        val component = intent.component ?: return
        val activityName = component.className
        val holder = AppHolder.getInstance()
        if (holder.getActivity(activityName) == null) {
            // When the target is already open nothing is started, and the caller's
            // onActivityResult is never called for this requestCode.
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
