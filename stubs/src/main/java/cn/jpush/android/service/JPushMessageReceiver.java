// Stand-in of the JPush SDK's cn.jpush.android.service.JPushMessageReceiver for this build: the
// app's receiver base. The SDK (stand-in) sends it broadcasts with action
// JPushConstants.ACTION_RECEIVER_MESSAGE; onReceive dispatches them by their kind to the callbacks
// below, which do nothing unless the app overrides them.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.local.JPushConstants;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(JPushConstants.EXTRA_KIND);
        Serializable message = intent.getSerializableExtra(JPushConstants.EXTRA_MESSAGE);
        switch (kind) {
            case JPushConstants.KIND_ALIAS:
                onAliasOperatorResult(context, (JPushMessage) message);
                break;
            case JPushConstants.KIND_TAG:
                onTagOperatorResult(context, (JPushMessage) message);
                break;
            case JPushConstants.KIND_CHECK_TAG:
                onCheckTagOperatorResult(context, (JPushMessage) message);
                break;
            case JPushConstants.KIND_MOBILE_NUMBER:
                onMobileNumberOperatorResult(context, (JPushMessage) message);
                break;
            case JPushConstants.KIND_MESSAGE:
                onMessage(context, (CustomMessage) message);
                break;
            case JPushConstants.KIND_NOTIFICATION_ARRIVED:
                onNotifyMessageArrived(context, (NotificationMessage) message);
                break;
            case JPushConstants.KIND_NOTIFICATION_DISMISSED:
                onNotifyMessageDismiss(context, (NotificationMessage) message);
                break;
            case JPushConstants.KIND_NOTIFICATION_OPENED:
                onNotifyMessageOpened(context, (NotificationMessage) message);
                break;
            case JPushConstants.KIND_CONNECTED:
                onConnected(context, intent.getBooleanExtra(JPushConstants.EXTRA_CONNECTED, false));
                break;
            case JPushConstants.KIND_REGISTER:
                onRegister(context, intent.getStringExtra(JPushConstants.EXTRA_REGISTRATION_ID));
                break;
            case JPushConstants.KIND_COMMAND:
                onCommandResult(context, (CmdMessage) message);
                break;
            case JPushConstants.KIND_MULTI_ACTION:
                onMultiActionClicked(context, intent);
                break;
            case JPushConstants.KIND_IN_APP_UN_SHOW:
                onInAppMessageUnShow(context, (NotificationMessage) message);
                break;
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    /** An in-app message the app declined in isNeedShowInAppMessage. */
    public void onInAppMessageUnShow(Context context, NotificationMessage notificationMessage) {
    }

    /**
     * Asked before an in-app message that allows interception is shown; false drops it.
     *
     * @param activityName class name of the activity on screen
     */
    public boolean isNeedShowInAppMessage(Context context, NotificationMessage notificationMessage, String activityName) {
        return true;
    }
}
