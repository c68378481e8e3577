// Stand-in for com.amap.api.location.AMapLocationClient of the AMap location SDK 5.5.0. A fix needs the
// device's GPS, cell and Wi-Fi data and the vendor's network location service, none of which can be had
// here, so this client never locates. Each startLocation answers the listener once, asynchronously on the
// main thread, with a failed AMapLocation: code 12 (ERROR_CODE_FAILURE_LOCATION_PERMISSION) when the app
// holds neither location permission, otherwise code 13 (ERROR_CODE_FAILURE_NOWIFIANDAP: no cell or Wi-Fi
// data), which are the codes the served client gave under Robolectric. stopLocation and onDestroy drop an
// answer not yet delivered. No network traffic.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void startLocation() {
        started = true;
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.post(() -> {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            }
            AMapLocationListener l = listener;
            if (l != null) {
                l.onLocationChanged(failure());
            }
        });
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation failure() {
        boolean permitted = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (!permitted) {
            return AMapLocation.failed(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION,
                    "location permission not granted");
        }
        return AMapLocation.failed(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP,
                "no location source here: no GPS, cell or Wi-Fi data and no network location service");
    }
}
