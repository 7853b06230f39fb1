// Stand-in of the JPush SDK's in-app action (cn.jpush.android.r.e) for this build: what a click
// on part of a message does, by name ("bannerClick" for the whole banner). Built with
// e.b().a(name).a().
package cn.jpush.android.r;

public class e {

    private final String action;

    private e(String action) {
        this.action = action;
    }

    public static Builder b() {
        return new Builder();
    }

    /** The action name. */
    public String a() {
        return action;
    }

    public static class Builder {
        private String action;

        public Builder a(String action) {
            this.action = action;
            return this;
        }

        public e a() {
            return new e(action);
        }
    }
}
