// Stand-in of the JPush SDK's in-app message dispatcher (cn.jpush.android.u.c_2) for this build:
// takes the SDK's in-app intents. Each is kept in SENT as "action:msgId" (what the real SDK would
// report), and two are acted on as the real SDK does: INAPP_MESSAGE_ARRIVED (a message passed
// every filter) shows it through InAppMessagingHelper.showInAppMessage on the main thread;
// IN_APP_MSG_UN_SHOW_INTERVAL goes to the app receiver's onInAppMessageUnShow.
package cn.jpush.android.u;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.android.local.JPushConstants;
import cn.jpush.android.n.InAppMessagingHelper;

public class c_2 {

    /** Every in-app intent so far, as "action:msgId". */
    public static final List<String> SENT = new CopyOnWriteArrayList<>();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** @param intent an intent to send the data in, or null for a new one */
    public static void a(final Context context, String action, final cn.jpush.android.d.d_2 pushEntity, Intent intent) {
        SENT.add(action + ":" + pushEntity.c_4);
        if ("cn.jpush.android.intent.INAPP_MESSAGE_ARRIVED".equals(action)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    InAppMessagingHelper.getInstance().showInAppMessage(context, pushEntity);
                }
            });
        } else if ("cn.jpush.android.intent.IN_APP_MSG_UN_SHOW_INTERVAL".equals(action)) {
            Intent unShow = intent != null ? intent : new Intent();
            unShow.setAction(JPushConstants.ACTION_RECEIVER_MESSAGE)
                    .setPackage(context.getPackageName())
                    .putExtra(JPushConstants.EXTRA_KIND, JPushConstants.KIND_IN_APP_UN_SHOW)
                    .putExtra(JPushConstants.EXTRA_MESSAGE, pushEntity.b());
            context.sendBroadcast(unShow);
        }
    }
}
