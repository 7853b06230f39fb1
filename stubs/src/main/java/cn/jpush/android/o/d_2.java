// Stand-in of the JPush SDK's in-app animations (cn.jpush.android.o.d_2) for this build: slides a
// banner view in from, or out to, one side of the screen, then calls back.
// Animation types: 0 = bottom, 1 = right, 2 = left, 3 = top.
package cn.jpush.android.o;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public class d_2 {

    /** Told when an animation has ended. */
    public interface a {
        void a();
    }

    /** Slides the view in from the type's side to its place. */
    public static void a(Context context, View view, int type, long duration, final a callback) {
        float[] offscreen = offscreen(context, type);
        view.setTranslationX(offscreen[0]);
        view.setTranslationY(offscreen[1]);
        view.animate().translationX(0f).translationY(0f).setDuration(duration)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        callback.a();
                    }
                }).start();
    }

    /** Slides the view out to the type's side. */
    public static void b(Context context, View view, int type, long duration, final a callback) {
        float[] offscreen = offscreen(context, type);
        view.animate().translationX(offscreen[0]).translationY(offscreen[1]).setDuration(duration)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        callback.a();
                    }
                }).start();
    }

    private static float[] offscreen(Context context, int type) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        switch (type) {
            case 0:
                return new float[]{0f, metrics.heightPixels};
            case 1:
                return new float[]{metrics.widthPixels, 0f};
            case 2:
                return new float[]{-metrics.widthPixels, 0f};
            default:
                return new float[]{0f, -metrics.heightPixels};
        }
    }
}
