/*
 * Subclasses supply onTick. start posts a Runnable to a Handler on either the main looper or a new
 * HandlerThread, and that Runnable re-posts itself each time it runs. stop removes the pending
 * Runnable, clears the handler and quits any thread. Because start always calls stop first, a
 * timer never has more than one schedule or thread.
 */
package cn.priravan.common.base.entity;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * A repeating timer. {@link #onTick()} runs on the main thread when the timer is built with
 * mainThread = true, otherwise on a background thread of its own.
 */
public abstract class AbstractTimer {

    private final boolean mainThread;
    private HandlerThread thread;
    private volatile Handler handler;
    private long periodMs;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            Handler current = handler;
            // A tick already running when stop() cleared the handler returns here, without
            // re-posting or calling onTick.
            if (current == null) {
                return;
            }
            // The next tick is posted before onTick runs, so the schedule does not slip by
            // onTick's own run time. A stop() called inside onTick still removes that next tick.
            // Example: start(1000, 5000) ticks at about 1 s, 6 s and 11 s.
            current.postDelayed(this, periodMs);
            onTick();
        }
    };

    public AbstractTimer(boolean mainThread) {
        this.mainThread = mainThread;
    }

    protected abstract void onTick();

    /**
     * Starts (or restarts) the timer: the first tick after delayMs, then one every periodMs.
     */
    public synchronized void start(long delayMs, long periodMs) {
        stop();
        this.periodMs = periodMs;
        if (mainThread) {
            handler = new Handler(Looper.getMainLooper());
        } else {
            thread = new HandlerThread("AbstractTimer");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.postDelayed(tick, delayMs);
    }

    public synchronized void stop() {
        if (handler != null) {
            handler.removeCallbacks(tick);
            handler = null;
        }
        if (thread != null) {
            // quit discards the messages still queued on the background looper and ends its
            // thread.
            thread.quit();
            thread = null;
        }
    }
}
