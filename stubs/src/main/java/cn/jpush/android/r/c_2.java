// Stand-in of the JPush SDK's in-app message model base (cn.jpush.android.r.c_2) for this build:
// what every in-app message has - its type, the push entity it was built from, and its image.
package cn.jpush.android.r;

public abstract class c_2 {

    private final int type;
    private final cn.jpush.android.d.d_2 pushEntity;
    private final b_2 image;

    protected c_2(int type, cn.jpush.android.d.d_2 pushEntity, b_2 image) {
        this.type = type;
        this.pushEntity = pushEntity;
        this.image = image;
    }

    /** The push entity the message was built from. */
    public cn.jpush.android.d.d_2 p() {
        return pushEntity;
    }

    /** Message type: 1 = banner. */
    public int q() {
        return type;
    }

    public b_2 l() {
        return image;
    }
}
