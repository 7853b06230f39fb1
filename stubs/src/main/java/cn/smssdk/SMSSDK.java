// Stand-in of Mob SMSSDK (cn.smssdk.SMSSDK) for this build: the sign-in SMS service is not
// reachable here. It sends no SMS: each getVerificationCode is answered on a background thread,
// like the real SDK, with afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null) on every
// registered handler.
package cn.smssdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        getVerificationCode(null, country, phone);
    }

    /** @param tempCode the SMS template code (unused: no SMS is sent) */
    public static void getVerificationCode(String tempCode, String country, String phone) {
        // country and phone only name the thread and nothing checks them, so a handler never sees
        // RESULT_ERROR here, unlike the real SMSSDK, which reports an error with a Throwable for a
        // number it rejects.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : handlers) {
                    handler.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
                }
            }
        }, "SMSSDK-" + country + "-" + phone);
        thread.setDaemon(true);
        thread.start();
    }
}
