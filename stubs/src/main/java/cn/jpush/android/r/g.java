// Stand-in of the JPush SDK's in-app text (cn.jpush.android.r.g) for this build: a text with its
// colour and size. Built with g.d().a(text).b(colour).a(sizeSp).a().
package cn.jpush.android.r;

public class g {

    private final String text;
    private final String color;
    private final int sizeSp;

    private g(String text, String color, int sizeSp) {
        this.text = text;
        this.color = color;
        this.sizeSp = sizeSp;
    }

    public static Builder d() {
        return new Builder();
    }

    /** The text. */
    public String a() {
        return text;
    }

    /** "#RRGGBB", or empty for the default colour. */
    public String getColor() {
        return color;
    }

    /** Size in sp, or 0 for the default size. */
    public int getSizeSp() {
        return sizeSp;
    }

    public static class Builder {
        private String text;
        private String color;
        private int sizeSp;

        public Builder a(String text) {
            this.text = text;
            return this;
        }

        public Builder b(String color) {
            this.color = color;
            return this;
        }

        public Builder a(int sizeSp) {
            this.sizeSp = sizeSp;
            return this;
        }

        public g a() {
            return new g(text, color, sizeSp);
        }
    }
}
