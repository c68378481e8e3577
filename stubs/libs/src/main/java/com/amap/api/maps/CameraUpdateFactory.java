// Stand-in for com.amap.api.maps.CameraUpdateFactory of the AMap 3D map SDK (its served jar needs a
// native renderer that cannot load here).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds, padding);
    }
}
