package cn.priravan.http.callback;

import okhttp3.Response;

/**
 * Result of an {@link cn.priravan.http.EasyHttp} request, delivered on the main thread.
 */
public interface RequestCallback<T> {

    /**
     * @param response the HTTP response (its body already read)
     * @param result   the body as converted by the request's converter
     */
    void onSuccess(Response response, T result);

    /**
     * The request failed (I/O) or its body could not be converted.
     */
    void onError(Throwable t);
}
