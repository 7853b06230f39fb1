/*
 * Three entry points build a GET, a form POST or a JSON POST and hand it to enqueue. enqueue adds
 * the Configuration's headers, derives a client with the per-request timeout and queues the call.
 * OkHttp answers on its own thread, where the body is converted and closed. The outcome (success,
 * I/O failure or conversion failure) is then posted to the main looper, so each request ends in
 * exactly one callback.
 */
package cn.priravan.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.priravan.http.callback.RequestCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Asynchronous HTTP requests on OkHttp. The body is converted on OkHttp's thread; the callback
 * runs on the main thread.
 */
public final class EasyHttp {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * One shared client. newBuilder derives clients that share its connection pool and dispatcher,
     * so a per-request timeout costs no new pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private EasyHttp() {
    }

    public static <T> void enqueueGet(Configuration configuration, String url,
                                      Converter<ResponseBody, T> converter, RequestCallback<T> callback) {
        enqueue(configuration, new Request.Builder().url(url).get(), converter, callback);
    }

    /**
     * POSTs the params form-encoded, each value as its toString().
     */
    public static <T> void enqueuePostForm(Configuration configuration, String url, Map<String, ?> params,
                                           Converter<ResponseBody, T> converter, RequestCallback<T> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // Each value is sent as its toString(), so an Integer 3 becomes "3". The map's
            // iteration order becomes the field order in the form.
            form.add(entry.getKey(), entry.getValue().toString());
        }
        enqueue(configuration, new Request.Builder().url(url).post(form.build()), converter, callback);
    }

    /**
     * POSTs the body as application/json.
     */
    public static <T> void enqueuePostJson(Configuration configuration, String url, String body,
                                           Converter<ResponseBody, T> converter, RequestCallback<T> callback) {
        // The JSON media type carries charset=utf-8, so the string is encoded as UTF-8.
        enqueue(configuration, new Request.Builder().url(url).post(RequestBody.create(body, JSON)),
                converter, callback);
    }

    private static <T> void enqueue(Configuration configuration, Request.Builder builder,
                                    Converter<ResponseBody, T> converter, RequestCallback<T> callback) {
        for (Map.Entry<String, String> header : configuration.getHeaders().entrySet()) {
            // header() replaces an earlier value of the same name rather than adding a second one.
            builder.header(header.getKey(), header.getValue());
        }
        // callTimeout covers the whole call, from connecting to reading the body. With 20, a call
        // still unfinished after 20 s fails through onFailure.
        OkHttpClient client = CLIENT.newBuilder()
                .callTimeout(configuration.getCallTimeout(), TimeUnit.SECONDS)
                .build();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result;
                // try-with-resources closes the body even when conversion throws, which frees the
                // connection.
                try (ResponseBody body = response.body()) {
                    result = converter.convert(body);
                } catch (Throwable t) {
                    mainHandler.post(() -> callback.onError(t));
                    return;
                }
                // The HTTP status is not checked. A 404 body is converted and delivered through
                // onSuccess just like a 200, so callers read response.code().
                mainHandler.post(() -> callback.onSuccess(response, result));
            }
        });
    }
}
