// Stand-in of the JPush SDK's image-load callback (cn.jpush.android.o.a) for this build: told the
// loaded bitmap, or the failure. Called on the loader's thread.
package cn.jpush.android.o;

import android.graphics.Bitmap;

public interface a {

    void a(Bitmap bitmap);

    void a(Throwable error);
}
