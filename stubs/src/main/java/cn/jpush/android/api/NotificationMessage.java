// Stand-in of the JPush SDK's cn.jpush.android.api.NotificationMessage for this build: a
// notification (or the notification view of an in-app message), handed to the
// JPushMessageReceiver callbacks.
package cn.jpush.android.api;

import java.io.Serializable;

/**
 * Holds only five fields, unlike the JPush class, which also carries others such as
 * notificationId.
 */
public class NotificationMessage implements Serializable {

    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    /** The notification's extras, a JSON object text. */
    public String notificationExtras;
    /** The page a click opens (a URL or the app's own link); empty opens the app. */
    public String deeplink;

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', notificationTitle='" + notificationTitle
                + "', notificationContent='" + notificationContent + "', notificationExtras='"
                + notificationExtras + "', deeplink='" + deeplink + "'}";
    }
}
