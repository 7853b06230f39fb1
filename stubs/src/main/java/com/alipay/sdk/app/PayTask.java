// Stand-in of the Alipay SDK's com.alipay.sdk.app.PayTask for this build: no Alipay app or
// server is reachable here, so nothing is ever paid. payV2 answers like the real one with
// {resultStatus, memo, result}; by default resultStatus "6001" (user cancelled). Only a test may
// choose the next answer, through setResultForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String DEFAULT_STATUS = "6001";
    private static volatile String nextStatus;

    public PayTask(Activity activity) {
    }

    /** Test-only: the resultStatus of the next payV2 call (one call; then back to "6001"). */
    public static void setResultForTest(String status) {
        nextStatus = status;
    }

    /**
     * orderInfo and showLoading are ignored and the answer comes at once, unlike Alipay's payV2,
     * which opens the payment page and blocks until the user finishes.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextStatus != null ? nextStatus : DEFAULT_STATUS;
            nextStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", memoOf(status));
        result.put("result", "");
        return result;
    }

    private static String memoOf(String status) {
        switch (status) {
            case "9000":
                return "";
            case "8000":
                return "正在处理中";
            case "4000":
                return "订单支付失败";
            case "5000":
                return "重复请求";
            case "6001":
                return "用户中途取消";
            case "6002":
                return "网络连接出错";
            default:
                return "";
        }
    }
}
