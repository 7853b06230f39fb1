/*
 * Screen sizes and dp conversion come from the Application's display metrics, so AppHolder.init
 * must run before any of them. The class also has two navigation helpers: going to the home screen
 * and finding the Activity behind a context.
 */
package cn.priravan.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import cn.priravan.common.base.AppHolder;

public final class UiUtils {

    private UiUtils() {
    }

    private static DisplayMetrics displayMetrics() {
        return AppHolder.getInstance().getApplication().getResources().getDisplayMetrics();
    }

    public static int getDisplayScreenWidth() {
        return displayMetrics().widthPixels;
    }

    public static int getDisplayScreenHeight() {
        return displayMetrics().heightPixels;
    }

    public static int dp2px(float dp) {
        // Rounds to the nearest pixel: 16 dp at density 2.75 is 44 px, and 10 dp at density 1.5 is
        // 15 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics()));
    }

    /**
     * Goes to the home screen, leaving the app in the background.
     */
    public static void showDesktop(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK lets a context that is not an Activity, such as the Application, start the home
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The Activity a context belongs to, unwrapping ContextWrappers; a context outside any
     * Activity gives the top Activity.
     */
    public static Activity getActivityByContext(Context context) {
        Context current = context;
        // Walks down the wrapper chain. Example: the Application is a ContextWrapper but not an
        // Activity, and its base context is not a wrapper. The loop therefore ends, and the top
        // activity, possibly null, is returned.
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return AppHolder.getInstance().getTopActivity();
    }
}
