// Stand-in of the JPush SDK's image loader (cn.jpush.android.o.e) for this build: loads an in-app
// message's image (http, https or file URL) on a background thread, rounds its corners, and hands
// the bitmap (or the failure) to the callback on that thread.
// Use: e.a(context).a(url, cornerRadiusDp, scaleType).a(imageView, callback).a().a();
package cn.jpush.android.o;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class e {

    private static final ExecutorService loader = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "JPush-image");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;

    private e(Context context) {
        this.context = context;
    }

    public static e a(Context context) {
        return new e(context.getApplicationContext());
    }

    /** A load of this image, with rounded corners, shown in its view with this scale type. */
    public Request a(String url, int cornerRadiusDp, ImageView.ScaleType scaleType) {
        return new Request(url, cornerRadiusDp * context.getResources().getDisplayMetrics().density, scaleType);
    }

    public class Request {
        private final String url;
        private final float cornerRadius;
        private final ImageView.ScaleType scaleType;
        private cn.jpush.android.o.a callback;

        Request(String url, float cornerRadius, ImageView.ScaleType scaleType) {
            this.url = url;
            this.cornerRadius = cornerRadius;
            this.scaleType = scaleType;
        }

        /** The view the image is for (it gets the scale type now) and who gets the result. */
        public Request a(ImageView target, cn.jpush.android.o.a callback) {
            target.setScaleType(scaleType);
            this.callback = callback;
            return this;
        }

        public Job a() {
            return new Job(this);
        }
    }

    public class Job {
        private final Request request;

        Job(Request request) {
            this.request = request;
        }

        /** Starts the load. */
        public void a() {
            loader.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap;
                    try (InputStream in = new URL(request.url).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap == null) {
                            throw new IOException("not an image: " + request.url);
                        }
                        bitmap = round(bitmap, request.cornerRadius);
                    } catch (Throwable th) {
                        request.callback.a(th);
                        return;
                    }
                    request.callback.a(bitmap);
                }
            });
        }
    }

    private static Bitmap round(Bitmap source, float radius) {
        if (radius <= 0) {
            return source;
        }
        Bitmap rounded = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(rounded).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        source.recycle();
        return rounded;
    }
}
