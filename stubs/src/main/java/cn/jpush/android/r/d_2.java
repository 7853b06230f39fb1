// Stand-in of the JPush SDK's in-app layout builder (cn.jpush.android.r.d_2) for this build: makes
// a banner's layout config (n.b_2) for portrait (a) or landscape (b) from the display metrics,
// whichever orientation the screen is in now, and names the config slot of a message type and
// orientation.
package cn.jpush.android.r;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;

import cn.jpush.android.n.b_2;

public class d_2 {

    private static final int MARGIN_DP = 12;

    /** The slot of a message type in a screen orientation (Configuration.ORIENTATION_*). */
    public static String a(int type, int orientation) {
        return type + "_" + orientation;
    }

    /** Portrait config: the banner spans the short side of the screen, less the margins. */
    public b_2 a(DisplayMetrics metrics, a banner) {
        return build(metrics, banner, Math.min(metrics.widthPixels, metrics.heightPixels));
    }

    /** Landscape config: the banner spans the long side of the screen, less the margins. */
    public b_2 b(DisplayMetrics metrics, a banner) {
        return build(metrics, banner, Math.max(metrics.widthPixels, metrics.heightPixels));
    }

    private static b_2 build(DisplayMetrics metrics, a banner, int screenWidth) {
        int margin = Math.round(MARGIN_DP * metrics.density);
        int gravity = banner.getPosition() == 1 ? Gravity.BOTTOM : Gravity.TOP;
        int background = TextUtils.isEmpty(banner.getBackgroundColor())
                ? Color.WHITE : Color.parseColor(banner.getBackgroundColor());
        return new b_2(screenWidth - 2 * margin, margin, gravity,
                banner.getBannerRadiusDp() * metrics.density, background, banner.getSlideFrom(),
                banner.isAnimated(), banner.isAutoDismiss(), banner.getDurationSeconds() * 1000);
    }
}
