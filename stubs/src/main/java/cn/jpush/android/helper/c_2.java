// Stand-in of the JPush SDK's in-app report helper (cn.jpush.android.helper.c_2) for this build:
// the real one reports message status codes (1200-1230) to the JPush server. Here each report is
// logged and kept in REPORTS as "msgId:code", in order, so a test can read (and clear) them.
package cn.jpush.android.helper;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class c_2 {

    /** Every report so far, as "msgId:code". */
    public static final List<String> REPORTS = new CopyOnWriteArrayList<>();

    public static void a(String msgId, int code, Context context) {
        Logger.d("InAppReport", "msgId=" + msgId + ", code=" + code);
        REPORTS.add(msgId + ":" + code);
    }
}
