// Stand-in for com.amap.api.maps.CameraUpdate of the AMap 3D map SDK (its served jar needs a native
// renderer that cannot load here). A camera move: show the given bounds with padding pixels around.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLngBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public int getPadding() {
        return padding;
    }
}
