/*
 * Wraps a platform Dialog, built once in the constructor around an inflated layout. show and
 * dismiss pass straight through to it. T is the concrete subclass, so the chaining setters keep
 * its type, as LoadingDialog does.
 */
package cn.priravan.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.LayoutRes;

/**
 * A dialog over an android Dialog, showing the given layout as its whole content (no title, no
 * window background of its own). The setters return this as T for chaining.
 */
public class BaseDialog<T extends BaseDialog<T>> {

    private final Dialog dialog;
    private final View view;

    public BaseDialog(Activity activity, @LayoutRes int layoutId) {
        // Inflated with a null parent, so the root's layout params are not applied; setSize sizes
        // the window instead.
        view = LayoutInflater.from(activity).inflate(layoutId, null);
        dialog = new Dialog(activity);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // The transparent window background lets the layout's own background and shape show as the
        // dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The inflated content layout.
     */
    public View getView() {
        return view;
    }

    /**
     * Window size in pixels (or a ViewGroup.LayoutParams constant).
     */
    public void setSize(int width, int height) {
        dialog.getWindow().setLayout(width, height);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @SuppressWarnings("unchecked")
    public T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        // This unchecked cast is correct when T is the subclass itself, as in LoadingDialog
        // extending BaseDialog<LoadingDialog>.
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return (T) this;
    }
}
