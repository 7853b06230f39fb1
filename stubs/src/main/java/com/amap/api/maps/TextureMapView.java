// Stand-in for the AMap SDK's TextureMapView (the real one renders map tiles natively, which is
// not available here). It draws what its AMap holds plainly: the polylines and markers scaled
// into the view on a light background, with no tiles. The lifecycle calls have nothing to do.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class TextureMapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        List<Polyline> polylines = map.getPolylines();
        List<Marker> markers = map.getMapScreenMarkers();
        List<LatLng> all = new ArrayList<>();
        for (Polyline line : polylines) {
            all.addAll(line.getPoints());
        }
        for (Marker marker : markers) {
            all.add(marker.getPosition());
        }
        // The drawing ignores the camera position set by moveCamera and always fits every point
        // into the view, whereas the real map shows the area that the camera target and zoom
        // frame.
        if (!all.isEmpty()) {
            double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
            double minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
            for (LatLng p : all) {
                minLat = Math.min(minLat, p.latitude);
                maxLat = Math.max(maxLat, p.latitude);
                minLng = Math.min(minLng, p.longitude);
                maxLng = Math.max(maxLng, p.longitude);
            }
            float pad = 24 * getResources().getDisplayMetrics().density;
            float w = getWidth() - 2 * pad;
            float h = getHeight() - 2 * pad;
            // One scale for both axes (at least 0.001 degrees across) keeps the track's shape; the
            // drawing is centred in the view.
            double span = Math.max(Math.max(maxLat - minLat, maxLng - minLng), 0.001);
            double scale = Math.min(w, h) / span;
            double midLat = (minLat + maxLat) / 2;
            double midLng = (minLng + maxLng) / 2;
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            for (Polyline line : polylines) {
                paint.setColor(line.getColor());
                paint.setStrokeWidth(line.getWidth());
                List<LatLng> pts = line.getPoints();
                for (int i = 1; i < pts.size(); i++) {
                    LatLng a = pts.get(i - 1);
                    LatLng b = pts.get(i);
                    canvas.drawLine(
                            (float) (cx + (a.longitude - midLng) * scale), (float) (cy - (a.latitude - midLat) * scale),
                            (float) (cx + (b.longitude - midLng) * scale), (float) (cy - (b.latitude - midLat) * scale),
                            paint);
                }
            }
            // Every marker is drawn as the same red circle, whatever its MarkerOptions hold,
            // unlike the real map, which draws each marker's icon.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            float radius = 6 * getResources().getDisplayMetrics().density;
            for (Marker marker : markers) {
                LatLng p = marker.getPosition();
                canvas.drawCircle((float) (cx + (p.longitude - midLng) * scale),
                        (float) (cy - (p.latitude - midLat) * scale), radius, paint);
            }
        }
        super.dispatchDraw(canvas);
    }
}
