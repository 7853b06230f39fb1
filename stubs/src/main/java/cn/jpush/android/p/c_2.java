// Stand-in of the JPush SDK's in-app banner binding (cn.jpush.android.p.c_2) for this build: the
// banner's views, made in code - image, title, content and a close mark in a rounded card - bound
// to the message and its click listeners. The root view carries the tag VIEW_TAG.
package cn.jpush.android.p;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import cn.jpush.android.n.b_2;
import cn.jpush.android.r.a;
import cn.jpush.android.r.e;
import cn.jpush.android.r.g;

public class c_2 {

    /** Tag of the banner's root view. */
    public static final String VIEW_TAG = "jpush_in_app_banner";

    private final b_2 config;
    private final a message;
    private final LinearLayout root;
    private final ImageView image;
    private final TextView title;
    private final TextView content;
    private final TextView close;

    public c_2(Context context, b_2 config, a message) {
        this.config = config;
        this.message = message;
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(12 * density);

        root = new LinearLayout(context);
        root.setTag(VIEW_TAG);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(config.getBackgroundColor());
        background.setCornerRadius(config.getCornerRadius());
        root.setBackground(background);
        root.setElevation(6 * density);

        image = new ImageView(context);
        image.setAdjustViewBounds(true);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        content = new TextView(context);
        texts.addView(title);
        texts.addView(content);
        close = new TextView(context);
        close.setText("\u00D7");
        close.setContentDescription("close");
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        close.setPadding(padding, 0, 0, 0);

        if (message.c() == 0) {
            // image only
            root.addView(image, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        } else if (message.c() == 1) {
            // text only
            root.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        } else {
            int size = Math.round(48 * density);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(size, size);
            imageParams.rightMargin = padding;
            root.addView(image, imageParams);
            root.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** The layout config. */
    public b_2 a() {
        return config;
    }

    /**
     * Binds texts and clicks: a click on the banner goes to the listener of the message's action,
     * the close mark to the dismiss listener. Returns 0, or 1228 when the action has no listener.
     */
    public int a(Context context, Map<e, View.OnClickListener> actionListeners, View.OnClickListener dismissListener) {
        View.OnClickListener onClick = actionListeners == null ? null : actionListeners.get(message.m());
        if (onClick == null) {
            return 1228;
        }
        bindText(title, message.j(), 16);
        bindText(content, message.k(), 14);
        root.setOnClickListener(onClick);
        close.setOnClickListener(dismissListener);
        return 0;
    }

    /** The image view. */
    public ImageView b() {
        return image;
    }

    /** How the image fills its view. */
    public ImageView.ScaleType c() {
        return message.c() == 0 ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP;
    }

    /** The banner's root view. */
    public View d() {
        return root;
    }

    private static void bindText(TextView view, g text, int defaultSizeSp) {
        view.setText(text.a());
        view.setVisibility(TextUtils.isEmpty(text.a()) ? View.GONE : View.VISIBLE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, text.getSizeSp() > 0 ? text.getSizeSp() : defaultSizeSp);
        view.setTextColor(TextUtils.isEmpty(text.getColor()) ? Color.DKGRAY : Color.parseColor(text.getColor()));
    }
}
