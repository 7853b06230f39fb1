// Stand-in of the JPush SDK's in-app window manager (cn.jpush.android.o.f) for this build: puts
// one banner view over the current activity (on its decor view, at the banner's gravity, width
// and margin) and takes it away again. At most one banner is shown at a time.
package cn.jpush.android.o;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class f {

    private View shownView;

    /** True while a banner is shown. */
    public boolean a() {
        return shownView != null;
    }

    /** Shows the banner over the activity; false when one is already shown or the activity is finishing. */
    public boolean a(cn.jpush.android.p.c_2 binding, Activity activity) {
        if (shownView != null || activity.isFinishing()) {
            return false;
        }
        cn.jpush.android.n.b_2 config = binding.a();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(config.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, config.g() | Gravity.CENTER_HORIZONTAL);
        params.topMargin = config.getMargin();
        params.bottomMargin = config.getMargin();
        View view = binding.d();
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, params);
        shownView = view;
        return true;
    }

    /** Removes the shown banner. */
    public void a(Context context) {
        View view = shownView;
        shownView = null;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
