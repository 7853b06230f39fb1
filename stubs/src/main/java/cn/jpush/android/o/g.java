// Stand-in of the JPush SDK's in-app dismiss timer (cn.jpush.android.o.g) for this build: counts
// down on the main looper, ticking at the given interval, and calls back when the time is up.
// Starting it again or cancelling drops the running countdown.
package cn.jpush.android.o;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class g {

    /** Told when the time is up. */
    public interface a {
        void a();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    /** Calls back after millisInFuture ms, checking every interval ms. */
    public synchronized void a(final a callback, long millisInFuture, final long interval) {
        a();
        final long end = SystemClock.elapsedRealtime() + millisInFuture;
        tick = new Runnable() {
            @Override
            public void run() {
                long left = end - SystemClock.elapsedRealtime();
                if (left > 0) {
                    handler.postDelayed(this, Math.min(left, interval));
                    return;
                }
                synchronized (g.this) {
                    if (tick != this) {
                        return;
                    }
                    tick = null;
                }
                callback.a();
            }
        };
        handler.postDelayed(tick, Math.min(millisInFuture, interval));
    }

    /** Cancels the countdown. */
    public synchronized void a() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
