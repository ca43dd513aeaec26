/*
 * Wraps a single Baidu LocationClient, and each method forwards to that client. Callers register
 * listeners, set an option such as the one from getDefaultLocationClientOption, call start, and
 * later call stop. Listeners should be unregistered with the same object that was registered.
 */
package com.jalnerix.appselfddbx.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位LocationClient的封装
 */
public class LocationService {

    private LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void setLocationOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    /**
     * 百度经纬度坐标，每3秒定位一次
     */
    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType(Utils.CoorType_BD09LL);
        // The span is in milliseconds, so 3000 asks for one location update every 3 seconds while
        // the client is started.
        option.setScanSpan(3000);
        return option;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
