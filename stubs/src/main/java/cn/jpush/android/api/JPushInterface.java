// Stand-in of the JPush SDK's cn.jpush.android.api.JPushInterface for this build: no JPush server
// is reachable here. init registers the app (a registration id kept in the app's preferences) and
// starts the activity tracking in-app messages need; setAlias / deleteAlias keep the alias locally.
// Every result reaches the app's JPushMessageReceiver as with the real SDK: a broadcast with action
// "cn.jpush.android.intent.RECEIVER_MESSAGE", limited to the app's package. The push server's part
// - delivering a custom message, a notification or an in-app message to this device - is
// deliverCustomMessage / deliverNotification / deliverInAppMessage.
package cn.jpush.android.api;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.Random;

import cn.jpush.android.local.JPushConstants;

public class JPushInterface {

    private static final String PREFS = "cn.jpush.android.prefs";
    private static final int MAX_ALIAS_BYTES = 40;

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        cn.jpush.android.o.b_2.track((Application) app);
        SharedPreferences prefs = prefs(app);
        String registrationId = prefs.getString("registration_id", null);
        if (registrationId == null) {
            // Unlike the real SDK, which gets the registration id from the JPush server, this stub
            // makes it locally from 19 random hex digits and keeps it in preferences across
            // launches.
            registrationId = newRegistrationId();
            prefs.edit().putString("registration_id", registrationId).apply();
        }
        app.sendBroadcast(JPushConstants.receiverIntent(app, JPushConstants.KIND_REGISTER)
                .putExtra(JPushConstants.EXTRA_REGISTRATION_ID, registrationId));
        // The connected event is always sent with true right after registering, because no
        // connection is made here; the real SDK reports its actual connection state.
        app.sendBroadcast(JPushConstants.receiverIntent(app, JPushConstants.KIND_CONNECTED)
                .putExtra(JPushConstants.EXTRA_CONNECTED, true));
    }

    /**
     * Sets this device's alias. The result (error code 0, or 6001 null alias, 6003 illegal
     * characters, 6004 longer than 40 bytes) goes to onAliasOperatorResult with this sequence.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        int errorCode = checkAlias(alias);
        if (errorCode == 0) {
            // The alias is stored locally and its result is broadcast at once, whereas the real
            // SDK reports the result only after the server answers.
            prefs(context).edit().putString("alias", alias).apply();
        }
        JPushMessage result = new JPushMessage();
        result.setSequence(sequence);
        result.setAlias(alias);
        result.setErrorCode(errorCode);
        send(context, JPushConstants.KIND_ALIAS, result);
    }

    /** Clears this device's alias; the result goes to onAliasOperatorResult with this sequence. */
    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
        JPushMessage result = new JPushMessage();
        result.setSequence(sequence);
        send(context, JPushConstants.KIND_ALIAS, result);
    }

    /** Server side: delivers a custom message to this device (receiver's onMessage). */
    public static void deliverCustomMessage(Context context, CustomMessage message) {
        send(context, JPushConstants.KIND_MESSAGE, message);
    }

    /**
     * Server side: delivers a notification to this device (receiver's onNotifyMessageArrived).
     * Its title and content are recorded, so an in-app message with the same content can be
     * filtered out (code 1227).
     */
    public static void deliverNotification(Context context, NotificationMessage message) {
        cn.jpush.android.o.c_2.recordContent(context,
                cn.jpush.android.z.a.b(message.notificationTitle + message.notificationContent));
        send(context, JPushConstants.KIND_NOTIFICATION_ARRIVED, message);
    }

    /**
     * Server side: delivers an in-app message to this device; the SDK hands it on to
     * InAppMessagingHelper.processMessage, which decides whether and how it is shown.
     */
    public static void deliverInAppMessage(Context context, cn.jpush.android.d.d_2 message) {
        cn.jpush.android.n.InAppMessagingHelper.processMessage(context.getApplicationContext(), message);
    }

    private static void send(Context context, String kind, java.io.Serializable message) {
        Context app = context.getApplicationContext();
        app.sendBroadcast(JPushConstants.receiverIntent(app, kind)
                .putExtra(JPushConstants.EXTRA_MESSAGE, message));
    }

    private static int checkAlias(String alias) {
        if (alias == null) {
            return 6001;
        }
        if (!alias.matches("[\\p{L}\\p{N}_@!#$&*+=.|]+")) {
            return 6003;
        }
        if (alias.getBytes(StandardCharsets.UTF_8).length > MAX_ALIAS_BYTES) {
            return 6004;
        }
        return 0;
    }

    private static String newRegistrationId() {
        StringBuilder id = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 19; i++) {
            id.append(Character.forDigit(random.nextInt(16), 16));
        }
        return id.toString();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
