// Stand-in for Baidu location SDK's BDLocationListener: receives the location fixes of a LocationClient.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
