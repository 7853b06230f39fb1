// Stand-in of the JPush SDK's banner message (cn.jpush.android.r.a) for this build: an in-app
// banner of type 1 - style, title, content, image, colours, corners, position, timing and its
// click action. Built with a.o()...a(extras), as InAppMessagingHelper.buildBannerMessage does.
package cn.jpush.android.r;

import java.util.Map;

public class a extends c_2 {

    private final int style;
    private final g title;
    private final g content;
    private final e action;
    private final float imageRadiusDp;
    private final float bannerRadiusDp;
    private final String backgroundColor;
    private final boolean autoDismiss;
    private final boolean animated;
    private final int durationSeconds;
    private final int position;
    private final int slideFrom;
    private final Map<String, String> extras;

    private a(Builder builder, Map<String, String> extras) {
        super(1, builder.pushEntity, builder.image);
        this.style = builder.style;
        this.title = builder.title;
        this.content = builder.content;
        this.action = builder.action;
        this.imageRadiusDp = builder.imageRadiusDp;
        this.bannerRadiusDp = builder.bannerRadiusDp;
        this.backgroundColor = builder.backgroundColor;
        this.autoDismiss = builder.autoDismiss;
        this.animated = builder.animated;
        this.durationSeconds = builder.durationSeconds;
        this.position = builder.position;
        this.slideFrom = builder.slideFrom;
        this.extras = extras;
    }

    public static Builder o() {
        return new Builder();
    }

    /** Style: 0 = image only, 1 = text only, 2 = image and text. */
    public int c() {
        return style;
    }

    /** Title. */
    public g j() {
        return title;
    }

    /** Content. */
    public g k() {
        return content;
    }

    /** The action of a click on the banner. */
    public e m() {
        return action;
    }

    public float getImageRadiusDp() {
        return imageRadiusDp;
    }

    public float getBannerRadiusDp() {
        return bannerRadiusDp;
    }

    /** "#RRGGBB" / "#AARRGGBB", or empty for white. */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public boolean isAnimated() {
        return animated;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    /** 1 = bottom of the screen, other = top. */
    public int getPosition() {
        return position;
    }

    /** Side it slides from: 0 = its own edge, 1 = left, 2 = right. */
    public int getSlideFrom() {
        return slideFrom;
    }

    /** The message's custom data (may be null). */
    public Map<String, String> getExtras() {
        return extras;
    }

    public static class Builder {
        private g title;
        private g content;
        private b_2 image;
        private float imageRadiusDp;
        private float bannerRadiusDp;
        private boolean autoDismiss;
        private boolean animated;
        private String backgroundColor;
        private int style;
        private int durationSeconds;
        private int position;
        private int slideFrom;
        private e action;
        private cn.jpush.android.d.d_2 pushEntity;

        public Builder a(g title) {
            this.title = title;
            return this;
        }

        public Builder b(g content) {
            this.content = content;
            return this;
        }

        public Builder a(b_2 image) {
            this.image = image;
            return this;
        }

        public Builder a(float imageRadiusDp) {
            this.imageRadiusDp = imageRadiusDp;
            return this;
        }

        public Builder b(float bannerRadiusDp) {
            this.bannerRadiusDp = bannerRadiusDp;
            return this;
        }

        public Builder c(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder d(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder a(String backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder c(int style) {
            this.style = style;
            return this;
        }

        public Builder a(int durationSeconds) {
            this.durationSeconds = durationSeconds;
            return this;
        }

        public Builder d(int position) {
            this.position = position;
            return this;
        }

        public Builder b(int slideFrom) {
            this.slideFrom = slideFrom;
            return this;
        }

        public Builder a(e action) {
            this.action = action;
            return this;
        }

        public Builder a(cn.jpush.android.d.d_2 pushEntity) {
            this.pushEntity = pushEntity;
            return this;
        }

        /** Builds the banner with its custom data. */
        public a a(Map<String, String> extras) {
            return new a(this, extras);
        }
    }
}
