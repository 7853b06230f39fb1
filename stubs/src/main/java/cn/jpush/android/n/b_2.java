// Stand-in of the JPush SDK's in-app layout config (cn.jpush.android.n.b_2) for this build: where
// and how a banner is laid out for one screen orientation - width, margin, gravity, corners,
// background - and its timing: slide side, animation, auto-dismiss. Made by r.d_2.
package cn.jpush.android.n;

public class b_2 {

    private static final int ANIMATION_MS = 300;

    private final int width;
    private final int margin;
    private final int gravity;
    private final float cornerRadius;
    private final int backgroundColor;
    private final int slideFrom;
    private final boolean animated;
    private final boolean autoDismiss;
    private final int durationMs;

    public b_2(int width, int margin, int gravity, float cornerRadius, int backgroundColor,
               int slideFrom, boolean animated, boolean autoDismiss, int durationMs) {
        this.width = width;
        this.margin = margin;
        this.gravity = gravity;
        this.cornerRadius = cornerRadius;
        this.backgroundColor = backgroundColor;
        this.slideFrom = slideFrom;
        this.animated = animated;
        this.autoDismiss = autoDismiss;
        this.durationMs = durationMs;
    }

    /** Side it slides from: 0 = its own edge (top or bottom, see g()), 1 = left, 2 = right. */
    public int q() {
        return slideFrom;
    }

    /** Vertical gravity: Gravity.TOP (48) or Gravity.BOTTOM (80). */
    public int g() {
        return gravity;
    }

    /** True = slide in and out. */
    public boolean j() {
        return animated;
    }

    /** True = dismiss after n() ms. */
    public boolean k() {
        return autoDismiss;
    }

    /** How long the banner stays up, ms. */
    public int n() {
        return durationMs;
    }

    /** Slide-in time, ms. */
    public int o() {
        return ANIMATION_MS;
    }

    /** Slide-out time, ms. */
    public int p() {
        return ANIMATION_MS;
    }

    /** Banner width, px. */
    public int getWidth() {
        return width;
    }

    /** Margin from the screen edge, px. */
    public int getMargin() {
        return margin;
    }

    /** Corner radius, px. */
    public float getCornerRadius() {
        return cornerRadius;
    }

    /** Background colour (ARGB). */
    public int getBackgroundColor() {
        return backgroundColor;
    }
}
