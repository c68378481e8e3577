// Stand-in for com.amap.api.maps.MapView of the AMap 3D map SDK (its served jar needs a native renderer
// that cannot load here). No map tiles: a plain FrameLayout that draws its AMap's lines and marker icons
// on a flat background, fitted to the camera bounds (or to all shapes when no camera was set), and
// holds the info window view above its marker.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

public class MapView extends FrameLayout {

    private static final int BACKGROUND = 0xfff2efe9;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AMap map;
    private View infoWindow;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(BACKGROUND);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Nothing to restore: the map keeps no state beyond what the caller adds again.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    /**
     * Nothing to resume: the view draws only when invalidated.
     */
    public void onResume() {
    }

    /**
     * The SDK's onPause pauses the map's rendering; this one does nothing.
     */
    public void onPause() {
    }

    /**
     * Only clears the added lines and markers, while the SDK's onDestroy also releases the map
     * itself.
     */
    public void onDestroy() {
        if (map != null) {
            map.clear();
        }
    }

    /**
     * Writes nothing into the bundle, while the SDK saves the map's state there.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    void setInfoWindow(View view) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = view;
        if (view != null) {
            addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        invalidate();
    }

    /**
     * The box shown: south, west, north, east and the padding in pixels; null when there is nothing to show.
     */
    private double[] region() {
        if (map.getCamera() != null) {
            LatLngBounds bounds = map.getCamera().getBounds();
            return new double[]{bounds.southwest.latitude, bounds.southwest.longitude,
                    bounds.northeast.latitude, bounds.northeast.longitude, map.getCamera().getPadding()};
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean any = false;
        for (Marker marker : map.getMapScreenMarkers()) {
            builder.include(marker.getPosition());
            any = true;
        }
        for (Polyline polyline : map.getPolylines()) {
            for (LatLng point : polyline.getPoints()) {
                builder.include(point);
                any = true;
            }
        }
        if (!any) {
            return null;
        }
        LatLngBounds bounds = builder.build();
        return new double[]{bounds.southwest.latitude, bounds.southwest.longitude,
                bounds.northeast.latitude, bounds.northeast.longitude, 0};
    }

    /**
     * Screen position of the point inside the region: west at the left, north at the top.
     */
    private float[] project(double[] region, LatLng point) {
        double padding = Math.min(region[4], Math.min(getWidth(), getHeight()) / 2.0);
        // Each axis is scaled on its own and latitude linearly, so the bounds always fill the
        // padded view, unlike the SDK's map, which keeps one scale for both axes. Example: bounds
        // 1° tall and 2° wide in a 400×400 view with no padding give 400 px per degree of latitude
        // but 200 px per degree of longitude.
        double width = getWidth() - 2 * padding;
        double height = getHeight() - 2 * padding;
        double latSpan = region[2] - region[0];
        double lngSpan = region[3] - region[1];
        double x = lngSpan == 0 ? getWidth() / 2.0 : padding + (point.longitude - region[1]) / lngSpan * width;
        double y = latSpan == 0 ? getHeight() / 2.0 : padding + (region[2] - point.latitude) / latSpan * height;
        return new float[]{(float) x, (float) y};
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow == null || map == null || map.getInfoWindowMarker() == null) {
            return;
        }
        double[] region = region();
        if (region == null) {
            return;
        }
        Marker marker = map.getInfoWindowMarker();
        float[] p = project(region, marker.getPosition());
        int iconHeight = 0;
        if (marker.getIcon() != null) {
            Drawable icon = getContext().getDrawable(marker.getIcon().getResourceId());
            iconHeight = icon.getIntrinsicHeight();
        }
        infoWindow.setX(p[0] - infoWindow.getWidth() / 2f);
        infoWindow.setY(p[1] - iconHeight - infoWindow.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map == null) {
            return;
        }
        double[] region = region();
        if (region == null) {
            return;
        }
        for (Polyline polyline : map.getPolylines()) {
            Path path = new Path();
            boolean first = true;
            for (LatLng point : polyline.getPoints()) {
                float[] p = project(region, point);
                if (first) {
                    path.moveTo(p[0], p[1]);
                    first = false;
                } else {
                    path.lineTo(p[0], p[1]);
                }
            }
            linePaint.setColor(polyline.getColor());
            linePaint.setStrokeWidth(polyline.getWidth());
            canvas.drawPath(path, linePaint);
        }
        for (Marker marker : map.getMapScreenMarkers()) {
            if (marker.getIcon() == null) {
                continue;
            }
            Drawable icon = getContext().getDrawable(marker.getIcon().getResourceId());
            float[] p = project(region, marker.getPosition());
            int w = icon.getIntrinsicWidth();
            int h = icon.getIntrinsicHeight();
            icon.setBounds((int) (p[0] - w / 2f), (int) (p[1] - h), (int) (p[0] + w / 2f), (int) p[1]);
            icon.draw(canvas);
        }
    }
}
