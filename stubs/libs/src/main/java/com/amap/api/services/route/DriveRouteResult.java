// Stand-in for com.amap.api.services.route.DriveRouteResult of the AMap search SDK 7.9.0: the driving
// paths found. The stand-in RouteSearch never makes one (it answers null with a failure code); it is
// constructible for tests.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteResult {
    private List<DrivePath> paths = new ArrayList<>();

    public List<DrivePath> getPaths() {
        return paths;
    }

    public void setPaths(List<DrivePath> paths) {
        this.paths = paths;
    }
}
