package cn.jpush.android.n;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.helper.JCoreHelper;
import cn.jpush.android.helper.Logger;
import cn.jpush.android.local.JPushConstants;
import cn.jpush.android.o.f;
import cn.jpush.android.o.g;
import cn.jpush.android.r.d_2;
import cn.jpush.android.r.e;
import cn.jpush.android.service.JPushMessageReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton that builds, shows and dismisses in-app messages. One windowManager and one timer are
 * shared by all messages.
 */
public class InAppMessagingHelper extends cn.jpush.android.o.b_2
{
    Handler mainHandler;
    private f windowManager = new f();
    private g timer;
    /**
     * Keyed by d_2.a(type, orientation). buildBannerMessage writes it and showActiveFiam reads it.
     */
    private Map<String, b_2> layoutConfigs = new HashMap();

    private static volatile InAppMessagingHelper instance = null;

    private InAppMessagingHelper()
    {
        try
        {
            // A Handler on the main looper lets worker threads post view work. The fallback binds
            // to the calling thread's looper, which that thread must have.
            this.mainHandler = new Handler(Looper.getMainLooper());
        }
        catch (Throwable e)
        {
            Logger.w("InAppMessagingHelper", "create handler failed,error:" + e);
            this.mainHandler = new Handler();
        }
    }

    public static InAppMessagingHelper getInstance() {
        // Double-checked locking. Because instance is volatile, the unlocked first read never sees
        // a half-built object.
        if (instance == null) {
            synchronized (InAppMessagingHelper.class) {
                if (instance == null)
                    instance = new InAppMessagingHelper();
            }
        }
        return instance;
    }

    /**
     * Only type 1 messages yield an action, and buildBannerMessage produces those, so the cast
     * holds. Null and other types give an empty list.
     */
    private List<e> getActions(cn.jpush.android.r.c_2 inAppMessage) {
        ArrayList<e> iModalMessageActions = new ArrayList<>();
        if (inAppMessage == null) return iModalMessageActions;
        if (inAppMessage.q() != 1) return iModalMessageActions;
        iModalMessageActions.add(((cn.jpush.android.r.a) inAppMessage).m());
        return iModalMessageActions;
    }

    /**
     * Builds one listener per action from getActions. An action without a url falls back to
     * defaultClickListener, and a null action is stored under a null key, which HashMap allows.
     * Returns null only for a null context or message.
     */
    private Map<e, android.view.View.OnClickListener> buildActionListeners(final Context context, View.OnClickListener defaultClickListener, final cn.jpush.android.r.c_2 inAppMessage) {
        if (context == null || inAppMessage == null) {
            Logger.d("InAppMessagingHelper", "[getActionListeners] context or inAppMessage is null, return");
            return null;
        }

        Map<e, View.OnClickListener> buttonClickListeners = new HashMap<>();
        for (e action : getActions(inAppMessage)) {
            View.OnClickListener onClickListener;
            if (action != null && !TextUtils.isEmpty(action.a())) {
                onClickListener = new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            sendMessage(context, "cn.jpush.android.intent.IN_APP_MSG_CLICK_INTERVAL", inAppMessage.p());
                            Logger.d("InAppMessagingHelper", "in-app message click");
                            handleClick(context, inAppMessage);
                            // The order is: user intent, click handling, then window removal.
                            // handleClick catches its own errors, so a failure there does not keep
                            // the window up.
                            removeDisplayedInAppMessage(context);
                        }
                        catch (Throwable throwable)
                        {
                            Logger.d("InAppMessagingHelper", c.a.a.a.a.l("in-app message click exception: ").append(throwable.getMessage()).toString());
                        }
                    }
                };
            } else {
                onClickListener = defaultClickListener;
                Logger.w("InAppMessagingHelper", "No action url found for action.");
            }

            buttonClickListeners.put(action, onClickListener);
        }
        return buttonClickListeners;
    }

    private void handleClick(Context context, cn.jpush.android.r.c_2 inAppMessage) {
        try {
            if (context == null || inAppMessage == null) {
                Logger.w("InAppMessagingHelper", "context or inAppMessage is null");
                return;
            }
            cn.jpush.android.helper.c_2.a(inAppMessage.p().c_4, 1219, context);
            cn.jpush.android.o.c_2.a(context, inAppMessage.p().b());
        }
        catch (Throwable th) {
            c.a.a.a.a.G(th, c.a.a.a.a.l("inAppMessageClick error "), "InAppMessagingHelper");
        }
    }

    /**
     * Maps bindingWrapper.a().q(): 0 gives 0 when g() is 80 and 3 otherwise, 1 gives 2, 2 gives 1,
     * and any other value gives 3. -1 is returned only for a null wrapper, and callers then skip
     * the animation.
     */
    private int getAnimationType(cn.jpush.android.p.c_2 bindingWrapper) {
        if (bindingWrapper == null) {
            return -1;
        }
        int animationType = 3;
        int position = bindingWrapper.a().q();
        switch (position) {
            case 0:
                if (bindingWrapper.a().g() == 80) {
                    animationType = 0;
                    break;
                }
                break;
            case 1:
                animationType = 2;
                break;
            case 2:
                animationType = 1;
                break;
        }
        return animationType;
    }

    private void inflateBinding(final Activity activity, final cn.jpush.android.p.c_2 bindingWrapper, final cn.jpush.android.r.c_2 inAppMessage) {
        try {
            if (activity == null || bindingWrapper == null) {
                Logger.w("InAppMessagingHelper", "[inflateBinding] activity or bindingWrapper is null, return");
                return ;
            }

            final Context context = activity.getApplicationContext();
            // One listener serves the dismiss action and also the fallback for actions without a
            // url.
            View.OnClickListener onDismissClick = new View.OnClickListener() {
                public void onClick(View view) {
                    sendMessage(context, "cn.jpush.android.intent.IN_APP_MSG_DISMISS_INTERVAL", inAppMessage.p());
                    dismiss(context);
                }
            };
            // The wrapper's return value decides whether to go on. 1228 is reported and ends
            // display, a negative value ends it silently, and anything else continues to the image
            // load.
            int display_value = bindingWrapper.a(context, buildActionListeners(context, onDismissClick, inAppMessage), onDismissClick);
            if (display_value == 1228) {
                cn.jpush.android.helper.c_2.a(inAppMessage.p().c_4, 1228, context);
                return ;
            }
            if (display_value < 0){
                return ;
            }

            Logger.d("InAppMessagingHelper", "start Load image resource.");
            this.loadNullableImage(context, bindingWrapper, inAppMessage.p().aN, getImageInfo(inAppMessage), new cn.jpush.android.o.a() {
                public void a(final Bitmap bitmap) {
                    try {
                        if (bindingWrapper == null) {
                            Logger.d("InAppMessagingHelper", "in-app message show failed, because bindingWrapper is null");
                            return;
                        }
                        // This repeats the check in showInAppMessage. A delay from showActiveFiam
                        // and the image load can both fall between that check and this point. The
                        // bitmap is recycled here because nothing else will display it.
                        if (windowManager != null && windowManager.a()) {
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            cn.jpush.android.helper.c_2.a(inAppMessage.p().c_4, 1230, context);
                            Logger.w("InAppMessagingHelper", "[loadNullableImage] in-app message has display now, this message not show");
                            return;
                        }
                        // The image is set and the window shown through mainHandler, so the view
                        // work runs on the main looper whichever thread delivers this callback.
                        mainHandler.post(new cn.jpush.android.z.e() {
                            @Override
                            public void a() {
                                try {
                                    if (bitmap != null && bindingWrapper != null) {
                                        bindingWrapper.b().setImageBitmap(bitmap);
                                    }
                                    showWithWindowManager(activity, bindingWrapper, inAppMessage);
                                }
                                catch (Throwable th)
                                {
                                    c.a.a.a.a.G(th, c.a.a.a.a.l("[mHandler] post failed. err: "), "InAppMessagingHelper");
                                }
                            }
                        });
                    }
                    catch(Throwable th) {
                        c.a.a.a.a.G(th, c.a.a.a.a.l("loadNullableImage [onSuccess] failed, err: "), "InAppMessagingHelper");
                    }
                }

                // On image failure only 1204 is reported, and the message is not shown.
                public void a(Throwable th) {
                    Logger.w("InAppMessagingHelper", "Image download failure ");
                    cn.jpush.android.helper.c_2.a(inAppMessage.p().c_4, 1204, context);
                }
            });

        } catch (Throwable th2) {
            c.a.a.a.a.G(th2, c.a.a.a.a.l("[inflateBinding] failed, "), "InAppMessagingHelper");
            return ;
        }
    }

    private void showWithWindowManager(Activity activity, final cn.jpush.android.p.c_2 bindingWrapper, final cn.jpush.android.r.c_2 inAppMessage) {
        if (windowManager == null || activity == null || bindingWrapper == null || inAppMessage == null) {
            Logger.w("InAppMessagingHelper", "in-app message show failed, because windowManager or activity is null");
            return;
        }
        final Context context = activity.getApplicationContext();
        // The auto-dismiss timer starts here, before the window is added on the UI thread.
        autoDismissInAppMessage(context, bindingWrapper, inAppMessage);
        activity.runOnUiThread(new cn.jpush.android.z.e("showWithWinManager") {
            @Override
            public void a() {
                try {
                    if (activity != null && windowManager != null) {
                        if (!windowManager.a(bindingWrapper, activity)) {
                            Logger.w("InAppMessagingHelper", "show in-app message failed.");
                            cn.jpush.android.helper.c_2.a(inAppMessage.p().c_4, 1211, context);
                            return;
                        }
                        // These calls and the ARRIVED interval intent run only after
                        // windowManager.a(bindingWrapper, activity) returns true. A false result
                        // reports 1211 and stops.
                        cn.jpush.android.o.c_2.a(context);
                        cn.jpush.android.o.c_2.a(context, inAppMessage.p());
                        cn.jpush.android.helper.c_2.a(inAppMessage.p().c_4, 1210, context);
                        sendMessage(context, "cn.jpush.android.intent.IN_APP_MSG_ARRIVED_INTERVAL", inAppMessage.p());
                        // Animation runs only when j() is set, with o() from the same object as
                        // the long argument.
                        if (bindingWrapper.a().j()) {
                            int animate_style = getAnimationType(bindingWrapper);
                            if (animate_style >= 0) {
                                cn.jpush.android.o.d_2.a(context, bindingWrapper.d(), animate_style, (long) bindingWrapper.a().o(), new cn.jpush.android.o.d_2.a() {
                                    public void a() {
                                        Logger.d("InAppMessagingHelper", "in-app message show success use animation.");
                                    }
                                });
                            }
                            return;
                        }
                        Logger.d("InAppMessagingHelper", "in-app message show success directory.");
                        return;
                    }
                }
                catch (Throwable th) {
                    c.a.a.a.a.G(th, c.a.a.a.a.l("in-app message show failed"), "InAppMessagingHelper");
                    cn.jpush.android.helper.c_2.a(inAppMessage.p().c_4, 1211, context);
                }
            }
        });
    }

    private void autoDismissInAppMessage(final Context context, final cn.jpush.android.p.c_2 bindingWrapper, final cn.jpush.android.r.c_2 inAppMessage) {
        if (bindingWrapper == null || context == null || inAppMessage == null) {
            Logger.w("InAppMessagingHelper", "[autoDismissInAppMessage] bindingWrapper or context is null");
        } else {
            Logger.d("InAppMessagingHelper", c.a.a.a.a.l("auto cancel in-app message, dismiss time: ").append(bindingWrapper.a().n()).toString());
            try {
                if (bindingWrapper.a().k()) {
                    // timer is only assigned in buildBannerMessage. Every message that reaches
                    // this point has passed through it via showInAppMessage.
                    timer.a(new g.a() {
                        public void a() {
                            int animate_style;
                            try {
                                Logger.d("InAppMessagingHelper", "dismiss timer reach, dismiss in-app message");
                                sendMessage(context, "cn.jpush.android.intent.IN_APP_MSG_DISMISS_INTERVAL", inAppMessage.p());
                                animate_style = getAnimationType(bindingWrapper);
                                // getAnimationType is negative only for a null wrapper, which the
                                // null checks before this timer rule out.
                                if (animate_style < 0) {
                                    return ;
                                }
                                // dismiss is called only from the callback handed to d_2.b, not
                                // directly here. The dismiss interval intent goes out before that
                                // call.
                                cn.jpush.android.o.d_2.b(context, bindingWrapper.d(), animate_style, (long) bindingWrapper.a().p(), new cn.jpush.android.o.d_2.a() {
                                    public void a() {
                                        dismiss(context);
                                    }
                                });
                            }
                            catch (Throwable e) {
                                c.a.a.a.a.G(e, c.a.a.a.a.l("in-app slide to dismiss error."), "InAppMessagingHelper");
                            }
                        }
                    }, (long) bindingWrapper.a().n(), 1000L);
                }
            }
            catch (Throwable th)
            {
                c.a.a.a.a.G(th, c.a.a.a.a.l("start in-app auto dismiss timer error."), "InAppMessagingHelper");
            }
        }
    }

    /**
     * Reads the field once, so the null check and the call use the same object.
     */
    private void cancelTimer() {
        g currentTimer = this.timer;
        if (currentTimer != null) {
            currentTimer.a();
        }
    }

    public void dismiss(Context context) {
        Logger.d("InAppMessagingHelper", "Dismissing fiam");
        if (context == null) {
            return ;
        }
        try {
            removeDisplayedInAppMessage(context);
        }
        catch (Throwable th)
        {
            c.a.a.a.a.G(th, c.a.a.a.a.l("dismissFiam failed by "), "InAppMessagingHelper");
        }
    }

    /**
     * This does nothing unless windowManager.a() is true. The timer is cancelled only together
     * with the window removal, so a dismiss with nothing shown leaves a running timer alone.
     */
    private void removeDisplayedInAppMessage(Context context) {
        try {
            if(windowManager != null && context != null) {
                if (windowManager.a()) {
                    windowManager.a(context);
                    cancelTimer();
                    Logger.d("InAppMessagingHelper", "[removeDisplayedFiam] windowManager destroy completed.");
                }
            }
        }
        catch(Throwable th)
        {
            c.a.a.a.a.G(th, c.a.a.a.a.l("[removeDisplayedFiam] failed, exception: "), "InAppMessagingHelper");
        }
    }

    /**
     * When aG is 0, the interval intents for this message are not sent; the report codes sent
     * elsewhere are unaffected.
     */
    private static void sendMessage(Context context, String action, cn.jpush.android.d.d_2 pushEntity) {
        if (context == null || pushEntity == null) {
            Logger.d("InAppMessagingHelper", "context or message is null, send message to user failed");
            return;
        }

        if (pushEntity.aG == 0) {
            Logger.d("InAppMessagingHelper", "in-app message not send to user by service");
            return;
        }

        cn.jpush.android.u.c_2.a(context, action, pushEntity, (Intent) null);
    }

    private cn.jpush.android.r.b_2 getImageInfo(cn.jpush.android.r.c_2 inAppMessage) {
        return inAppMessage.l();
    }

    private boolean hasImagePath(cn.jpush.android.r.b_2 imageInfo) {
        return imageInfo != null && !TextUtils.isEmpty(imageInfo.a());
    }

    /**
     * With no image path, the callback gets null at once, so text-only banners still display. An
     * exception here is logged and the callback is never called, so the message is neither shown
     * nor reported.
     */
    private void loadNullableImage(final Context context, final cn.jpush.android.p.c_2 bindingWrapper, final int resId, cn.jpush.android.r.b_2 imageInfo, final cn.jpush.android.o.a callBack) {
        try {
            if (hasImagePath(imageInfo)) {
                cn.jpush.android.o.e.a(context).a(imageInfo.a(), resId, bindingWrapper.c()).a(bindingWrapper.b(), callBack).a().a();
                return ;
            }
            if (callBack != null) {
                callBack.a((Bitmap) null);
            }
        }
        catch (Throwable th)
        {
            c.a.a.a.a.G(th, c.a.a.a.a.l("[loadNullableImage] failed by exception: "), "InAppMessagingHelper");
        }
    }

    public static boolean isInitialized() {
        return instance != null;
    }



    private static int getScreenOrientation(Context context) {
        if (context == null) {
            Logger.d("InAppMessagingHelper", "context is null, can not get screen orientation");
            return -1;
        }
        return context.getResources().getConfiguration().orientation;
    }


    /**
     * A negative av is dropped here. Other values go to InAppMessageAction through
     * JCoreHelper.majorExecutor.
     */
    public static void processMessage(Context context, cn.jpush.android.d.d_2 pushEntity) {
        Logger.d("InAppMessagingHelper", "[processMessage] pushEntity:" + pushEntity);
        if (pushEntity.av < 0) {
            Logger.d("InAppMessagingHelper", c.a.a.a.a.l("Unknown in-app message type - ").append(pushEntity.av).toString());
        } else {
            JCoreHelper.majorExecutor(context, "JPUSH", new InAppMessageAction(context, pushEntity));
        }
    }

    static class InAppMessageAction extends cn.jpush.android.z.e {
        private Context context;
        private cn.jpush.android.d.d_2 pushEntity;

        public InAppMessageAction(Context context, cn.jpush.android.d.d_2 pushEntity) {
            this.context = context;
            this.pushEntity = pushEntity;
            f_2 = "InAppMessagingHelper#Action";
        }

        /**
         * Exceptions are logged here, so the executor task always ends normally.
         */
        public void a() {
            try {
                InAppMessageAction.handleInAppMessage(this.context, this.pushEntity);
            }
            catch (Throwable th)
            {
                c.a.a.a.a.G(th, c.a.a.a.a.l("run InAppMessageAction failed:"), "InAppMessagingHelper");
            }
        }

        public static void handleInAppMessage(Context context, cn.jpush.android.d.d_2 pushEntity) {
            if (context != null && pushEntity != null) {
                Logger.d("InAppMessagingHelper", c.a.a.a.a.l("[handleInAppMessage] message: type: ").append(pushEntity.av).append(", showType: ").append(pushEntity.aw).append(", showPos: ").append(pushEntity.ax).toString());
                try {
                    // The filters run in this order, and the first failure ends processing:
                    // frequency, background display, isSameSspShown, user interception,
                    // mini-program check, target package. Only a message that passes all of them
                    // is broadcast as INAPP_MESSAGE_ARRIVED.
                    if (!checkFrequencyLimit(context, pushEntity)) {
                        Logger.w("InAppMessagingHelper", "in-app message frequency is too frequently, drop it[msgID: " + pushEntity.c_4 + "]");
                        return;
                    }

                    // When aA is 0, z.a.h(context) must be true; the delayed path in
                    // showActiveFiam checks this again.
                    if (pushEntity.aA == 0 && !cn.jpush.android.z.a.h(context)) {
                        Logger.w("InAppMessagingHelper", "in-app message not display in background");
                        cn.jpush.android.helper.c_2.a(pushEntity.c_4, 1200, context);
                        return;
                    }
                    // The duplicate check applies only when aC is 1, aw is not 0 and av is 1.
                    if (pushEntity.aC == 1 && pushEntity.aw != 0) {
                        if (pushEntity.av == 1) {
                            if (isSameSspShown(context, pushEntity)) {
                                Logger.d("InAppMessagingHelper", "same content ssp notification show recently, the in-app message need not display");
                                cn.jpush.android.helper.c_2.a(pushEntity.c_4, 1227, context);
                                return;
                            }
                        } else {
                            Logger.d("InAppMessagingHelper", "not banner message style, need not filter ssp, in-app type: " + pushEntity.av);
                        }
                    }
                    if (isInterceptedByUser(context, pushEntity)) return;
                    boolean wxCheckFalg = checkWxMiniProgram(context, pushEntity);
                    // checkWxMiniProgram on the line above sets R on pushEntity, so that call must
                    // stay before this test. The message is dropped only when R is set and the
                    // check returned false.
                    if (pushEntity.R && !wxCheckFalg) {
                        Logger.w("InAppMessagingHelper", "wx mini program link, but app sign not match, return.");
                        return;
                    }
                    if (checkTargetPackage(context, pushEntity)) {
                        cn.jpush.android.u.c_2.a(context, "cn.jpush.android.intent.INAPP_MESSAGE_ARRIVED", pushEntity, (Intent) null);
                    } else {
                        Logger.d("InAppMessagingHelper", "targetPkgName is null or not install, not visit web url");
                    }
                }
                catch (Throwable th)
                {
                    c.a.a.a.a.G(th, c.a.a.a.a.l("[handleInAppMessage] error. "), "InAppMessagingHelper");
                }
            } else {
                Logger.d("InAppMessagingHelper", "[handleInAppMessage] context or pushEntity is null");
            }
        }


    }

    private static boolean isInterceptedByUser(Context context, cn.jpush.android.d.d_2 pushEntity) {
        try {
            if (context == null || pushEntity == null) {
                return false;
            }
            // Interception is consulted only when aB is 1. The receiver class is created with
            // newInstance, so it needs an accessible no-argument constructor. Any failure returns
            // false, and the message goes on to be shown.
            if (pushEntity.aB == 1) {
                String className = JPushConstants.getMessageReceiverClass(context);
                if (Class.forName(className).getMethod("onInAppMessageUnShow", Context.class, NotificationMessage.class) == null) {
                    Logger.dd("InAppMessagingHelper", "not found onInAppMessageUnShow method");
                    return false;
                } else if (!TextUtils.isEmpty(className)) {
                    Class<?> cls = Class.forName(className);
                    // Only a false answer from isNeedShowInAppMessage stops the message. It then
                    // sends the UN_SHOW interval intent and reports 1206.
                    if (!((JPushMessageReceiver) cls.newInstance()).isNeedShowInAppMessage(context, pushEntity.b(), cn.jpush.android.z.a.c(context))) {
                        Logger.dd("InAppMessagingHelper", "need not show in-app message by user");
                        sendMessage(context, "cn.jpush.android.intent.IN_APP_MSG_UN_SHOW_INTERVAL", pushEntity);
                        cn.jpush.android.helper.c_2.a(pushEntity.c_4, 1206, context);
                        return true;
                    }
                }
            }
        }
        catch (Throwable th)
        {
            c.a.a.a.a.G(th, c.a.a.a.a.l("check user intercept the message show error. "), "InAppMessagingHelper");
        }
        return false;
    }

    private static boolean isSameSspShown(Context context, cn.jpush.android.d.d_2 pushEntity) {
        try {
            if (context == null) {
                Logger.d("InAppMessagingHelper", "[checkSameSSPAlreadyExists] context is null return false");
                return false;
            }

            // The key is built from at and au joined into one string, and an empty key never
            // counts as a duplicate. A null pushEntity throws inside the try, so false is
            // returned.
            String key = cn.jpush.android.z.a.b(pushEntity.at + pushEntity.au);
            if (!TextUtils.isEmpty(key)) {
                return cn.jpush.android.o.c_2.a(context, key);
            }
        }
        catch (Throwable th)
        {
            c.a.a.a.a.G(th, c.a.a.a.a.l("check same ssp notification show already error， err:"), "InAppMessagingHelper");
        }
        return false;
    }


    private static boolean checkTargetPackage(Context context, cn.jpush.android.d.d_2 pushEntity) {
        boolean isTargetPkgOk = false;
        if(pushEntity != null && context != null){
            try {
                if (TextUtils.isEmpty(pushEntity.L)) {
                    if (TextUtils.isEmpty(pushEntity.I)) {
                        Logger.d("InAppMessagingHelper", "deeplink is empty or not a http/https url");
                        cn.jpush.android.helper.c_2.a(pushEntity.c_4, 1207, context);
                    } else if (pushEntity.I.startsWith("http")) {
                        isTargetPkgOk = true;
                    } else {
                        Logger.d("InAppMessagingHelper", "deeplink is empty or not a http/https url");
                        cn.jpush.android.helper.c_2.a(pushEntity.c_4, 1207, context);
                    }
                } else if (cn.jpush.android.z.a.c(context, pushEntity.L)) {
                    isTargetPkgOk = true;
                } else if (pushEntity.J == 0 || pushEntity.J == 2) {
                    Logger.d("InAppMessagingHelper", "targetPkgname:" + pushEntity.L + " not installed and failed type:" + pushEntity.J + ",need not show notification");
                    cn.jpush.android.helper.c_2.a(pushEntity.c_4, 1208, context);
                } else {
                    isTargetPkgOk = true;
                    cn.jpush.android.helper.c_2.a(pushEntity.c_4, 1225, context);
                }
            }
            catch (Throwable th)
            {
                isTargetPkgOk = false;
                c.a.a.a.a.G(th, c.a.a.a.a.l("checkTargetPackageConfig error: "), "InAppMessagingHelper");
            }
        }
        return isTargetPkgOk;
    }

    private static boolean checkWxMiniProgram(Context context, cn.jpush.android.d.d_2 pushEntity) {
        boolean checkResult = false;
        if(pushEntity != null && context != null){
            try {
                boolean check_appid = true;
                boolean check_md5 = true;
                // pushEntity.B must hold a JSON object; a null or malformed value throws, and the
                // check fails.
                JSONObject extraJson = new JSONObject(pushEntity.B);
                String appSign = extraJson.optString("app_singed_md5", "");
                int wxVcode = cn.jpush.android.z.a.g(context,"com.tencent.mm");
                JSONArray wxLimits = extraJson.optJSONArray("wx_limits");
                int limitVcode = 0;
                if (wxLimits != null) {
                    // the limit with the highest vcode not above the installed WeChat version wins
                    for (int i = 0; i < wxLimits.length(); i++) {
                        JSONObject wxLimit = wxLimits.optJSONObject(i);
                        if (wxLimit != null) {
                            int longVersion = wxLimit.optInt("vcode", 0);
                            // With installed version 1800 and limits at vcode 1500 and 2000, the
                            // flags of the 1500 entry apply. With no entry at or below 1800, both
                            // checks stay on. Entries with vcode 0 or less never match, because
                            // limitVcode starts at 0.
                            if (longVersion > limitVcode && wxVcode >= longVersion) {
                                check_appid = wxLimit.optBoolean("check_appid", true);
                                check_md5 = wxLimit.optBoolean("check_md5", true);
                                limitVcode = longVersion;
                            }
                        }
                    }
                }

                Logger.d("InAppMessagingHelper", "inAppWxAppId=" + pushEntity.O + ",inAppWmOriginId=" + pushEntity.P + ",inAppAppSign=" + appSign + ",checkappid=" + check_appid + ", checkMd5=" + check_md5);
                // An empty P means this is not a mini-program link. It returns false with no
                // report, and the caller goes on unless R is already set.
                if (TextUtils.isEmpty(pushEntity.P)) {
                    Logger.d("InAppMessagingHelper", "inApp deeplink is not wx miniprogram ,sspWmOriginId is empty");
                } else if (TextUtils.isEmpty(pushEntity.O) || TextUtils.isEmpty(appSign)) {
                    Logger.d("InAppMessagingHelper", "wechat mini program parameter is error");
                    cn.jpush.android.helper.c_2.a(pushEntity.c_4, 1220, context);
                } else if (!cn.jpush.android.z.a.i(context)) {
                    Logger.d("InAppMessagingHelper", "wechat app not install.");
                    cn.jpush.android.helper.c_2.a(pushEntity.c_4, 1221, context);
                } else if (!cn.jpush.android.z.a.j(context)) {
                    Logger.d("InAppMessagingHelper", "this version wechat not support mini program.");
                    cn.jpush.android.helper.c_2.a(pushEntity.c_4, 1222, context);
                } else {
                    String wxAppId = cn.jpush.android.z.a.k(context);
                    Logger.d("InAppMessagingHelper", "localWxId=" + wxAppId);
                    checkResult = true;
                    // The app id check is skipped when check_appid is off or no local id is found.
                    // Passing it sets pushEntity.R, which both the md5 check below and the caller
                    // read.
                    if (check_appid && !TextUtils.isEmpty(wxAppId) && !pushEntity.O.equals(wxAppId)) {
                        cn.jpush.android.helper.c_2.a(pushEntity.c_4, 1223, context);
                        checkResult = false;
                    } else {
                        pushEntity.R = true;
                    }
                    if (pushEntity.R && check_md5) {
                        String packageMD5 = cn.jpush.android.z.a.f(context, context.getPackageName());
                        // equalsIgnoreCase means values that differ only in letter case still
                        // match.
                        if (appSign.equalsIgnoreCase(packageMD5)) {
                            pushEntity.R = true;
                        } else {
                            cn.jpush.android.helper.c_2.a(pushEntity.c_4, 1224, context);
                            checkResult = false;
                        }
                    }
                }
            }
            catch (Throwable th)
            {
                checkResult = false;
                c.a.a.a.a.G(th, c.a.a.a.a.l("parse inApp notificationExtra of wechat mini program failed, error:"), "InAppMessagingHelper");
            }
        }
        return checkResult;
    }

    private static boolean checkFrequencyLimit(Context context, cn.jpush.android.d.d_2 pushEntity) {
        boolean isValidTime = false;
        if (pushEntity != null && context != null) {
            try {
                // Negative limits are clamped to 0, and aF is counted in seconds: aF = 30 gives
                // 30000 ms. A result of -2 reports 1203, -1 reports 1202, and any other value
                // passes. An exception also fails the check, so the caller drops the message as
                // too frequent.
                int limitCount = Math.max(pushEntity.aE, 0);
                long limitInterval = Math.max(pushEntity.aF, 0L) * 1000L;
                if(limitCount > 0) {
                    Logger.d("InAppMessagingHelper", "set in-app message LimitCount:" + limitCount);
                }
                if(limitInterval > 0) {
                    Logger.d("InAppMessagingHelper", "set in-app message LimitInterval:" + limitInterval);
                }
                switch (cn.jpush.android.o.c_2.a(context, limitCount, limitInterval)) {
                    case -2:
                        cn.jpush.android.helper.c_2.a(pushEntity.c_4, 1203, context);
                        break;
                    case -1:
                        cn.jpush.android.helper.c_2.a(pushEntity.c_4, 1202, context);
                        break;
                    default:
                        isValidTime = true;
                }
            }
            catch (Throwable th)
            {
                c.a.a.a.a.G(th, c.a.a.a.a.l("parse in-app message notificationExtra failed, error:"), "InAppMessagingHelper");
            }
        }
        return isValidTime;
    }


    /**
     * Any c() other than 1 needs an image path. A c() of 0 needs nothing more. Every other value
     * needs both j().a() and k().a() non-empty. So 1 is text only, while a value such as 2 needs
     * the image and both texts.
     */
    private static boolean isBannerDataValid(cn.jpush.android.r.a bannerMessage) {
        String errMsg;
        Logger.d("InAppMessagingHelper", "start check Banner data valid.");
        if (bannerMessage == null) return false;

        if (bannerMessage.c() != 1 && TextUtils.isEmpty(bannerMessage.l().a())) {
            errMsg = "image message style, but not has image path";
        } else if (bannerMessage.c() == 0 || !(TextUtils.isEmpty(bannerMessage.j().a()) || TextUtils.isEmpty(bannerMessage.k().a()))) {
            return true;
        } else {
            errMsg = "text message type, but not has title or content";
        }
        Logger.w("InAppMessagingHelper", errMsg);
        return false;
    }


    private cn.jpush.android.r.c_2 buildBannerMessage(Context context, cn.jpush.android.d.d_2 pushEntity) {
        try {
            cn.jpush.android.r.b_2 image = cn.jpush.android.r.b_2.b().a(pushEntity.aD).a();
            cn.jpush.android.r.a bannerMessage = cn.jpush.android.r.a.o().a(cn.jpush.android.r.g.d().a(pushEntity.at).b(pushEntity.aJ).a(pushEntity.aL).a()).b(cn.jpush.android.r.g.d().a(pushEntity.au).b(pushEntity.aK).a(pushEntity.aM).a()).a(image).a((float) pushEntity.aN).b((float) pushEntity.aO).c(pushEntity.aP).d(pushEntity.aQ).a(pushEntity.aI).c(pushEntity.aw).a(pushEntity.ay).d(pushEntity.ax).b(pushEntity.az).a(e.b().a("bannerClick").a()).a(pushEntity).a((Map) null);
            // Layout configs are stored only for a valid message, and they replace the previous
            // message's entries. Both orientations are computed now from the current display
            // metrics, so a later rotation finds its matching stored config.
            if (isBannerDataValid(bannerMessage)) {
                // The keys use type 1 so they match the d_2.a(inAppMessage.q(), orientation)
                // lookup in showActiveFiam.
                String displayKey = d_2.a(1, Configuration.ORIENTATION_PORTRAIT);
                if (displayKey != null && layoutConfigs != null) {
                    b_2 bannerConfigPortrait = new d_2().a(context.getResources().getDisplayMetrics(), bannerMessage);
                    layoutConfigs.put(displayKey, bannerConfigPortrait);
                }
                displayKey = d_2.a(1, Configuration.ORIENTATION_LANDSCAPE);
                if (displayKey != null && layoutConfigs != null) {
                    b_2 bannerConfigLandscape = new d_2().b(context.getResources().getDisplayMetrics(), bannerMessage);
                    layoutConfigs.put(displayKey, bannerConfigLandscape);
                }
                // The timer is created once and reused for every later banner.
                if (timer == null) {
                    timer = new g();
                }
                return bannerMessage;
            }
        }
        catch (Throwable th)
        {
            c.a.a.a.a.G(th, c.a.a.a.a.l("build banner style message failed, err: "), "InAppMessagingHelper");
        }
        return null;
    }

    private cn.jpush.android.r.c_2 buildAppMessage(Context context, cn.jpush.android.d.d_2 pushEntity) {
        Logger.d("InAppMessagingHelper", c.a.a.a.a.l("start buildAppMessage, message type: ").append(pushEntity.av).append(", message: ").append(pushEntity.toString()).toString());
        if (context == null) {
            return null;
        }
        try {
            // Only type 1 is built. 0, 2 and 3 return null without a warning, and showInAppMessage
            // reports 1209 for them.
            switch (pushEntity.av) {
                case 0:
                case 2:
                case 3:
                    return null;
                case 1:
                    return buildBannerMessage(context, pushEntity);
                default:
                    Logger.w("InAppMessagingHelper", "sdk not support this messageType-" + pushEntity.av);
                    return null;
            }
        }
        catch (Throwable th)
        {
            c.a.a.a.a.G(th, c.a.a.a.a.l("in-app message buildAppMessage failed, "), "InAppMessagingHelper");
            return null;
        }

    }

    public void showInAppMessage(Context context, cn.jpush.android.d.d_2 pushEntity) {
        try {
            if (pushEntity == null) {
                Logger.d("InAppMessagingHelper", "[showInAppMessage] pushEntity is null");
                return;
            }
            Logger.d("InAppMessagingHelper", "[showInAppMessage] message: type: " + pushEntity.av + ", showType: " + pushEntity.aw + ", showPos: " + pushEntity.ax);
            // Without an activity from d(), nothing is built or reported.
            Activity activity = d();
            if (activity == null) {
                Logger.w("InAppMessagingHelper", "[showInAppMessage] activity is null");
                return;
            }
            Context applicationContext = activity.getApplicationContext();
            // Only one message is shown at a time. While windowManager.a() is true, a new message
            // is reported with 1230 and discarded, not queued.
            if (windowManager == null || !windowManager.a()) {
                cn.jpush.android.r.c_2 inAppMessage = buildAppMessage(applicationContext, pushEntity);
                if (inAppMessage == null) {
                    Logger.w("InAppMessagingHelper", "in-app message build message failed");
                    cn.jpush.android.helper.c_2.a(pushEntity.c_4, 1209, applicationContext);
                    return;
                }

                showActiveFiam(activity, inAppMessage);
            } else {
                cn.jpush.android.helper.c_2.a(pushEntity.c_4, 1230, applicationContext);
                Logger.w("InAppMessagingHelper", "[showInAppMessage] in-app message has display now, this message not show");
            }
        }
        catch (Throwable th)
        {
            c.a.a.a.a.G(th, c.a.a.a.a.l("[showInAppMessage] message error, "), "InAppMessagingHelper");
        }
    }

    private void showActiveFiam(final Activity activity, final cn.jpush.android.r.c_2 inAppMessage) {
        try {
            if (inAppMessage == null || layoutConfigs == null || activity == null) {
                Logger.w("InAppMessagingHelper", "there is null object not show in-app message");
                return;
            }

            final Context applicationContext = activity.getApplicationContext();
            if (inAppMessage.q() != 1) {
                Logger.w("InAppMessagingHelper", "The message being triggered is not supported by this version of the sdk.");
                cn.jpush.android.helper.c_2.a(inAppMessage.p().c_4, 1226, applicationContext);
                return;
            }
            // Only portrait and landscape configs are stored, so other orientations find no config
            // below. -1 comes only from a null context.
            int screen_orientation = getScreenOrientation(applicationContext);
            if (screen_orientation < 0) {
                return;
            }

            b_2 layoutConfig = layoutConfigs.get(d_2.a(inAppMessage.q(), screen_orientation));
            if (layoutConfig == null) {
                Logger.d("InAppMessagingHelper", "get in-app layout config failed");
                return;
            }
            if (inAppMessage.q() != 1) {
                Logger.d("InAppMessagingHelper", "No bindings found for this message type, type: " + inAppMessage.q());
                return;
            }
            final cn.jpush.android.p.c_2 bindingWrapper = cn.jpush.android.n.a.a(applicationContext, layoutConfig, inAppMessage);

            if (bindingWrapper == null) {
                Logger.w("InAppMessagingHelper", "[showActiveFiam] createBannerBindingWrapper return null, show message fail");
                return;
            }

            Logger.d("InAppMessagingHelper", "check should delay to show");
            activity.runOnUiThread(new cn.jpush.android.z.e("showActiveFiam") {
                public void a() {
                    try {
                        // keep the configured delay counted from the last display before showing again
                        long diffTime = System.currentTimeMillis() - cn.jpush.android.o.b_2.c();
                        // With aH = 5 and the last display 2000 ms ago, notificationShowTime is
                        // 5000 and the delay is 3000 ms. Code 1229 is reported when the show is
                        // deferred, before the wait starts.
                        long notificationShowTime = inAppMessage.p().aH * 1000;
                        if (diffTime < notificationShowTime) {
                            long delayTime = notificationShowTime - diffTime;

                            Logger.d("InAppMessagingHelper", "in-app message should delay to show, need delay time: " + delayTime + ", displayTime: " + notificationShowTime);
                            cn.jpush.android.helper.c_2.a(inAppMessage.p().c_4, 1229, applicationContext);

                            mainHandler.postDelayed(new cn.jpush.android.z.e("showActiveFiam#postDelayed") {
                                @Override
                                public void a() {
                                    // The aA / z.a.h rule from handleInAppMessage is checked
                                    // again, because its answer can change during the delay. A
                                    // failure reports 1201 and nothing is shown.
                                    if (inAppMessage.p().aA != 0 || cn.jpush.android.z.a.h(applicationContext)) {
                                        Logger.d("InAppMessagingHelper", "delay to display time up, show it");
                                        inflateBinding(activity, bindingWrapper, inAppMessage);
                                    } else {
                                        Logger.w("InAppMessagingHelper", "delay to display time up, in-app message to display failed due to now in background");
                                        cn.jpush.android.helper.c_2.a(inAppMessage.p().c_4, 1201, applicationContext);
                                    }
                                }
                            }, delayTime);
                        } else {
                            Logger.d("InAppMessagingHelper", "in-app message will display directory[not delay]");
                            inflateBinding(activity, bindingWrapper, inAppMessage);
                        }
                    }
                    catch (Throwable th)
                    {
                        c.a.a.a.a.G(th, c.a.a.a.a.l("inflate binding error. "), "InAppMessagingHelper");
                    }
                }
            });
        }
        catch (Throwable th)
        {
            c.a.a.a.a.G(th, c.a.a.a.a.l("showActiveFiam failed, ex: "), "InAppMessagingHelper");
        }
    }
}
