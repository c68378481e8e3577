// Stand-in for com.amap.api.maps.model.Polyline of the AMap 3D map SDK (its served jar needs a native
// renderer that cannot load here). A line drawn on an AMap.
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {
    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public float getWidth() {
        return options.getWidth();
    }

    public int getColor() {
        return options.getColor();
    }
}
