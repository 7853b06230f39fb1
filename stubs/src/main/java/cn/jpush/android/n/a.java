// Stand-in of the JPush SDK's in-app binding factory (cn.jpush.android.n.a) for this build: makes
// the view binding of a message for a layout config. Only banners (type 1) have one.
package cn.jpush.android.n;

import android.content.Context;

public class a {

    public static cn.jpush.android.p.c_2 a(Context context, b_2 config, cn.jpush.android.r.c_2 message) {
        if (message.q() != 1) {
            return null;
        }
        return new cn.jpush.android.p.c_2(context, config, (cn.jpush.android.r.a) message);
    }
}
