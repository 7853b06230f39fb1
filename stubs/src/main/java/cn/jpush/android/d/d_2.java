// Stand-in of the JPush SDK's push entity (cn.jpush.android.d.d_2) for this build: one message as
// the push server sends it, here with the fields the in-app message path reads. The host (or a
// test) fills the public fields and hands it to InAppMessagingHelper.processMessage.
package cn.jpush.android.d;

import cn.jpush.android.api.NotificationMessage;

public class d_2 {

    /** Message id. */
    public String c_4;

    /** In-app message type: 1 = banner (the only one shown); a negative type is dropped. */
    public int av;
    /** Banner style: 0 = image only, 1 = text only, 2 = image and text. */
    public int aw;
    /** Banner position: 1 = bottom of the screen, any other value = top. */
    public int ax;
    /** Seconds the banner stays up before it dismisses itself (when aP is set). */
    public int ay;
    /** Side the banner slides from: 0 = its own edge (top or bottom), 1 = left, 2 = right. */
    public int az;
    /** 0 = show only while the app is in the foreground, 1 = also when it is not. */
    public int aA;
    /** 1 = ask the app's receiver (isNeedShowInAppMessage) before showing. */
    public int aB;
    /** 1 = drop a text banner whose content was shown in the last 10 minutes. */
    public int aC;
    /** Image URL (http, https or file). */
    public String aD;
    /** Display limit: at most aE banners within aF seconds (aE 0: only aF between two banners). */
    public int aE;
    /** Display limit window, seconds (0 = no limit). */
    public int aF;
    /** 1 = tell the app's receiver about arrival, click, dismiss and un-show; 0 = don't. */
    public int aG;
    /** Seconds to wait after the previous banner was shown before showing this one. */
    public int aH;
    /** Banner background colour, "#RRGGBB" or "#AARRGGBB" (empty = white). */
    public String aI;
    /** Title and content text colours, "#RRGGBB" (empty = default). */
    public String aJ;
    public String aK;
    /** Title and content text sizes, sp (0 = default). */
    public int aL;
    public int aM;
    /** Image corner radius, dp. */
    public int aN;
    /** Banner corner radius, dp. */
    public int aO;
    /** True = dismiss after ay seconds. */
    public boolean aP;
    /** True = slide in and out. */
    public boolean aQ;
    /** Title and content. */
    public String at;
    public String au;

    /** Notification extras (JSON object text): app_singed_md5, wx_limits for mini-program links. */
    public String B;
    /** Deeplink a click opens. */
    public String I;
    /** What to do when the target package is missing: 0 or 2 = drop the message, else show it. */
    public int J;
    /** Target package of the deeplink (empty = none). */
    public String L;
    /** WeChat app id and mini-program origin id of a mini-program link. */
    public String O;
    public String P;
    /** Set by the mini-program check when the link's app id matched. */
    public boolean R;

    /** The notification view of this message. */
    public NotificationMessage b() {
        NotificationMessage message = new NotificationMessage();
        message.msgId = c_4;
        message.notificationTitle = at;
        message.notificationContent = au;
        message.notificationExtras = B;
        message.deeplink = I;
        return message;
    }

    @Override
    public String toString() {
        return "d_2{msgId='" + c_4 + "', type=" + av + ", style=" + aw + ", position=" + ax
                + ", title='" + at + "', content='" + au + "', image='" + aD + "', deeplink='" + I + "'}";
    }
}
