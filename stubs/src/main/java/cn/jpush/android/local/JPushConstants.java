// Stand-in of the JPush SDK's constants (cn.jpush.android.local.JPushConstants) for this build:
// how the SDK (stand-in) talks to the app's JPushMessageReceiver - one broadcast action limited to
// the app's package, the kind of callback in EXTRA_KIND and its data in the other extras - and
// the lookup of that receiver's class.
package cn.jpush.android.local;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class JPushConstants {

    public static final String ACTION_RECEIVER_MESSAGE = "cn.jpush.android.intent.RECEIVER_MESSAGE";

    public static final String EXTRA_KIND = "cn.jpush.android.KIND";
    /** A JPushMessage, CustomMessage, NotificationMessage or CmdMessage (Serializable). */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_CONNECTED = "cn.jpush.android.CONNECTED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";

    public static final String KIND_ALIAS = "alias";
    public static final String KIND_TAG = "tag";
    public static final String KIND_CHECK_TAG = "check_tag";
    public static final String KIND_MOBILE_NUMBER = "mobile_number";
    public static final String KIND_MESSAGE = "message";
    public static final String KIND_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String KIND_NOTIFICATION_DISMISSED = "notification_dismissed";
    public static final String KIND_NOTIFICATION_OPENED = "notification_opened";
    public static final String KIND_CONNECTED = "connected";
    public static final String KIND_REGISTER = "register";
    public static final String KIND_COMMAND = "command";
    public static final String KIND_MULTI_ACTION = "multi_action";
    public static final String KIND_IN_APP_UN_SHOW = "in_app_un_show";

    /** A broadcast to the app's receiver carrying this kind. */
    public static Intent receiverIntent(Context context, String kind) {
        return new Intent(ACTION_RECEIVER_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_KIND, kind);
    }

    /** Class name of the app's receiver of ACTION_RECEIVER_MESSAGE, or null when none is declared. */
    public static String getMessageReceiverClass(Context context) {
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(
                new Intent(ACTION_RECEIVER_MESSAGE).setPackage(context.getPackageName()), 0);
        return receivers.isEmpty() ? null : receivers.get(0).activityInfo.name;
    }
}
