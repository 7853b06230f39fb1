/*
 * Holds a call timeout in seconds, 20 by default, and a header map that EasyHttp applies to a
 * request.
 */
package cn.priravan.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-request settings for {@link EasyHttp}: the call timeout in seconds and the request headers.
 */
public class Configuration {

    private int callTimeout = 20;
    private Map<String, String> headers = new HashMap<>();

    public int getCallTimeout() {
        return callTimeout;
    }

    public void setCallTimeout(int callTimeout) {
        // Passed to OkHttp's callTimeout, which treats 0 as no timeout.
        this.callTimeout = callTimeout;
    }

    public Map<String, String> getHeaders() {
        // Returns the map itself, so headers put into it reach every later request that uses this
        // Configuration.
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
