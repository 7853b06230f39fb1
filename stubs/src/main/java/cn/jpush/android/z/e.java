// Stand-in of the JPush SDK's named task (cn.jpush.android.z.e) for this build: a Runnable whose
// work is a(); a failure is logged with the task's name instead of escaping.
package cn.jpush.android.z;

import cn.jpush.android.helper.Logger;

public abstract class e implements Runnable {

    /** The task's name. */
    protected String f_2;

    public e() {
    }

    public e(String name) {
        this.f_2 = name;
    }

    public abstract void a();

    @Override
    public void run() {
        try {
            a();
        } catch (Throwable th) {
            Logger.w("JPushTask", "task " + f_2 + " failed: " + th);
        }
    }
}
