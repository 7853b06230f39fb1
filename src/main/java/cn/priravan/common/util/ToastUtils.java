/*
 * Shows short toasts from any thread using the Application held by AppHolder, so AppHolder.init
 * must have run first.
 */
package cn.priravan.common.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import cn.priravan.common.base.AppHolder;

/**
 * Short toasts on the Application context; a call from another thread is posted to the main
 * thread.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        // A Toast needs a Looper thread. Any other thread re-posts the same call to the main
        // looper, where this branch then runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppHolder.getInstance().getApplication(), text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showShort(text));
        }
    }

    public static void showShort(@StringRes int resId) {
        // The string is resolved on the calling thread, and the text is then passed to the method
        // above.
        showShort(AppHolder.getInstance().getApplication().getText(resId));
    }
}
