// Stand-in of the JPush SDK's in-app image data (cn.jpush.android.r.b_2) for this build: the URL
// of a message's image. Built with b_2.b().a(url).a().
package cn.jpush.android.r;

public class b_2 {

    private final String url;

    private b_2(String url) {
        this.url = url;
    }

    public static Builder b() {
        return new Builder();
    }

    /** The image URL (may be empty). */
    public String a() {
        return url;
    }

    public static class Builder {
        private String url;

        public Builder a(String url) {
            this.url = url;
            return this;
        }

        public b_2 a() {
            return new b_2(url);
        }
    }
}
