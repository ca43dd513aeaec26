// Stand-in for Baidu location SDK's LocationClient (a device): reports the place given in system properties baidu.location.lat / lng / addr.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler mHandler;
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    /** 在主线程回调监听器 */
    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            // Every fix is built from system properties with Shanghai defaults and is always typed
            // as a network fix, whereas the Baidu SDK locates the device itself.
            BDLocation location = new BDLocation(BDLocation.TypeNetWorkLocation,
                    Double.parseDouble(System.getProperty("baidu.location.lat", "31.2304")),
                    Double.parseDouble(System.getProperty("baidu.location.lng", "121.4737")),
                    System.getProperty("baidu.location.addr", "上海市黄浦区"),
                    mOption.coorType);
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
            if (mOption.scanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        mHandler = new Handler(context.getMainLooper());
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        if (!mStarted) {
            mStarted = true;
            mHandler.post(mReport);
        }
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }
}
