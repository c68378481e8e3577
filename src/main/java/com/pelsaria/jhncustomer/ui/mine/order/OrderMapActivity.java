/*
 * Shows on a map the driving route from the assigned staff member to the order's service address,
 * together with the staff member's avatar and name and a contact button. onCreate requests the
 * order detail for the "id" extra. On success the activity picks a start point, asks RouteSearch
 * for a driving route, and onDriveRouteSearched draws the markers and polyline and fits the
 * camera. The step distances are added into the distance field, which the start marker's info
 * window formats. Every lifecycle call is forwarded to the MapView.
 */
package com.pelsaria.jhncustomer.ui.mine.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.base.BaseActivity;
import com.pelsaria.jhncustomer.entity.OrderDetail;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.utils.GlideLoader;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OrderMapActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener, AMap.InfoWindowAdapter {

    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.ivStaff)
    ImageView ivStaff;
    @BindView(R.id.tvStaff)
    TextView tvStaff;
    @BindView(R.id.tvSoccer)
    TextView tvSoccer;
    @BindView(R.id.tvContact)
    TextView tvContact;

    private AMap aMap;
    private RouteSearch routeSearch;
    /**
     * Null until the detail request succeeds; the contact click and the route callback rely on it
     * being set.
     */
    private OrderDetail detail;
    /**
     * -1 when the launching intent carries no "id".
     */
    private int id = -1;
    /**
     * Route length in metres, added up in onDriveRouteSearched and shown by getInfoWindow through
     * getDistance.
     */
    private float distance = 0.0F;
    private static final String TAG = "OrderMapActivity";

    public static void start(Context context, int id) {
        Intent intent = new Intent(context, OrderMapActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        id = getIntent().getIntExtra("id", -1);
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is issued before aMap is assigned, but its result is delivered on the main
        // thread after onCreate returns, so aMap is already set when onSuccess uses it.
        getDetail();
        // The MapView must receive the activity's onCreate bundle before its map is fetched or
        // used.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwarding the destroy call releases the map view's resources along with the activity.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_order_map;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    /**
     * Back closes the screen. Contact opens the phone dialog with the order's connection number.
     */
    @OnClick({R.id.tvBack, R.id.tvContact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvContact:
                // The order detail may still be loading
                if (detail != null) {
                    showPhoneDialog(detail.getVirtual_connection_number());
                }
                break;
        }
    }

    private void getDetail() {
        RetrofitFactory.getOrderApi()
                .getOrderDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<OrderDetail>(activity) {
                    @Override
                    protected void onSuccess(OrderDetail orderDetail) {
                        detail = orderDetail;
                        GlideLoader.setCircleImg(activity, detail.getWaiter_avatar(), ivStaff);
                        tvStaff.setText(detail.getWaiter_name());
                        // The adapter is set before any marker exists, so the start marker added
                        // later uses this activity's custom info window.
                        aMap.setInfoWindowAdapter(OrderMapActivity.this);
                        // Start from the current location if known, otherwise from the staff's origin
                        LatLonPoint startPoint;
                        // The staff origin is used only when both current-location fields are
                        // empty.
                        if (TextUtils.isEmpty(detail.getCurrent_location_latitude()) && TextUtils.isEmpty(detail.getCurrent_location_longitude())) {
                            startPoint = new LatLonPoint(Double.parseDouble(detail.getWaiter_origin_latitude()), Double.parseDouble(detail.getWaiter_origin_longitude()));
                        } else {
                            startPoint = new LatLonPoint(Double.parseDouble(detail.getCurrent_location_latitude()), Double.parseDouble(detail.getCurrent_location_longitude()));
                        }
                        // The route always ends at the order's service address.
                        LatLonPoint endPoint = new LatLonPoint(Double.parseDouble(orderDetail.getAddress_latitude()), Double.parseDouble(orderDetail.getAddress_longitude()));
                        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
                        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
                        routeSearch.calculateDriveRouteAsyn(query);
                    }
                });
    }


    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        Log.d(TAG, "onDriveRouteSearched: " + i);
        // Only result code 1000 draws the route. Any other code takes the else branch, which shows
        // just the two endpoint markers, with no polyline, info window or camera move.
        if (i == 1000) {
            List<DrivePath> paths = driveRouteResult.getPaths();
            List<LatLng> currentLatLng = new ArrayList<>();
            for (DrivePath path : paths) {
                List<DriveStep> steps = path.getSteps();
                for (DriveStep s : steps) {
                    // Every step of every returned path adds to distance, and every polyline point
                    // is collected into one list for drawing and for the camera bounds.
                    distance += s.getDistance();
                    List<LatLonPoint> list = s.getPolyline();
                    for (LatLonPoint p : list) {
                        currentLatLng.add(new LatLng(p.getLatitude(), p.getLongitude()));
                        Log.d(TAG, "onDriveRouteSearched: " + p.getLatitude());
                    }
                }
            }

            // Clearing first removes anything drawn earlier so markers are not duplicated.
            aMap.clear();
            if (TextUtils.isEmpty(detail.getCurrent_location_latitude()) && TextUtils.isEmpty(detail.getCurrent_location_longitude())) {
                Marker marker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location))
                        .title("")
                        .position(new LatLng(Double.parseDouble(detail.getWaiter_origin_latitude()), Double.parseDouble(detail.getWaiter_origin_longitude()))));
                // Opening the info window calls getInfoWindow, which reads distance. The summing
                // loop above therefore has to run first, or the window would show a stale length.
                marker.showInfoWindow();
            } else {
                Marker marker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location))
                        .title("")
                        .position(new LatLng(Double.parseDouble(detail.getCurrent_location_latitude()), Double.parseDouble(detail.getCurrent_location_longitude()))));
                marker.showInfoWindow();
            }
            aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_end))
                    .position(new LatLng(Double.parseDouble(detail.getAddress_latitude()), Double.parseDouble(detail.getAddress_longitude()))));
            aMap.addPolyline(new PolylineOptions()
                    .addAll(currentLatLng)
                    .width(16)
                    .color(getResources().getColor(R.color.dark_blue)));
            // The bounds cover every route point, and the camera fits them with 200 pixels of
            // padding on each side.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int j = 0; j < currentLatLng.size(); j++) {
                builder.include(currentLatLng.get(j));
            }
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
        } else {
            // Without a route the map still shows where the staff member starts and where the
            // order is, using the same start-point rule as the success branch.
            aMap.clear();

            if (TextUtils.isEmpty(detail.getCurrent_location_latitude()) && TextUtils.isEmpty(detail.getCurrent_location_longitude())) {
                aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location))
                        .position(new LatLng(Double.parseDouble(detail.getWaiter_origin_latitude()), Double.parseDouble(detail.getWaiter_origin_longitude()))));
            } else {
                aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location))
                        .position(new LatLng(Double.parseDouble(detail.getCurrent_location_latitude()), Double.parseDouble(detail.getCurrent_location_longitude()))));
            }
            aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_end))
                    .position(new LatLng(Double.parseDouble(detail.getAddress_latitude()), Double.parseDouble(detail.getAddress_longitude()))));
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new view is inflated on each call. Returning a non-null view here replaces the whole
        // default window, so getInfoContents is not consulted.
        View view = getLayoutInflater().inflate(R.layout.layout_order_map_info_window, null);
        ImageView ivStaff = view.findViewById(R.id.ivStaff);
        TextView tvDistance = view.findViewById(R.id.tvDistance);
        // This window is opened only on the start marker after the detail has loaded, so detail is
        // non-null here.
        GlideLoader.setCircleImg(activity, detail.getWaiter_avatar(), ivStaff);
        tvDistance.setText(getString(R.string.base_distance, String.valueOf(getDistance(distance))));
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Below 1000 the metres are truncated to an integer, for example 850.7 gives "850米". Otherwise
     * the value is truncated to two decimals of a kilometre: 12345 becomes (int) 1234.5 = 1234,
     * divided by 100 gives "12.34千米", and exactly 1000 gives "1.0千米".
     */
    protected String getDistance(float distance) {
        if (distance < 1000) {
            return Integer.toString((int) distance) + "米";
        } else {
            return Float.toString(((int) (distance / 10)) / 100f) + "千米";
        }

    }

    /**
     * An empty number only shows a toast. Otherwise a confirmation dialog asks before acting.
     */
    private void showPhoneDialog(String phone) {
        if (TextUtils.isEmpty(phone)){
            ToastUtil.showShort("电话不可用");
            return;
        }
        new MaterialDialog.Builder(activity)
                .content(R.string.phone_call)
                .positiveText(R.string.sure)
                .onPositive(((dialog, which) -> {
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri phoneUrl = Uri.parse("tel:" + phone);
                    intent.setData(phoneUrl);
                    startActivity(intent);
                }))
                .negativeText(R.string.cancel)
                .show();
    }
}
