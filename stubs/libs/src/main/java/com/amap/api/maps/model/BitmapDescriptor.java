// Stand-in for com.amap.api.maps.model.BitmapDescriptor of the AMap 3D map SDK (its served jar needs a
// native renderer that cannot load here). Names the drawable resource a marker is drawn with.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
