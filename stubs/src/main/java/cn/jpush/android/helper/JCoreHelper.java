// Stand-in of the JPush core's task helper (cn.jpush.android.helper.JCoreHelper) for this build:
// runs SDK work off the main thread, one single-thread executor per module name ("JPUSH"), so the
// tasks of one module run in order.
package cn.jpush.android.helper;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JCoreHelper {

    private static final Map<String, ExecutorService> executors = new ConcurrentHashMap<>();

    public static void majorExecutor(Context context, final String module, Runnable task) {
        executors.computeIfAbsent(module, name -> Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "JPush-" + name);
            thread.setDaemon(true);
            return thread;
        })).execute(task);
    }
}
