// Stand-in for com.amap.api.services.route.RideRouteResult of the AMap search SDK 7.9.0. Only named in
// RouteSearch.OnRouteSearchListener; the stand-in RouteSearch never makes one.
package com.amap.api.services.route;

public class RideRouteResult {
}
