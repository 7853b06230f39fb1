/*
 * A text view that swaps a plain colour background for a GradientDrawable of the same colour, then
 * rounds it whenever the view's size changes. Backgrounds that are not a ColorDrawable, such as
 * shapes or images, are left as they are and never rounded.
 */
package cn.priravan.widget.textview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose solid background colour (android:background) is drawn with fully rounded
 * ends: the corner radius is half the smaller side.
 */
public class RoundTextView extends AppCompatTextView {

    private GradientDrawable shape;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        // textViewStyle keeps the theme's text view style, as the platform text view does.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable background = getBackground();
        // Checked only once, here; a background set later replaces the shape and is not rounded.
        if (background instanceof ColorDrawable) {
            shape = new GradientDrawable();
            shape.setColor(((ColorDrawable) background).getColor());
            setBackground(shape);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (shape != null) {
            // Half the smaller side gives a pill shape. A 200 by 60 px view gets radius 30, and a
            // square becomes a circle.
            shape.setCornerRadius(Math.min(w, h) / 2f);
        }
    }
}
