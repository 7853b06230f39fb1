// Stand-in of Mob SMSSDK's cn.smssdk.EventHandler for this build: the callback that
// SMSSDK (stand-in) calls after each request.
package cn.smssdk;

public class EventHandler {

    /**
     * @param event  the request, e.g. SMSSDK.EVENT_GET_VERIFICATION_CODE
     * @param result SMSSDK.RESULT_COMPLETE or SMSSDK.RESULT_ERROR
     * @param data   the result data; a Throwable on error
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
