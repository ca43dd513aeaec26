// Stand-in for Baidu location SDK's BDLocation: one location fix.
package com.baidu.location;

public class BDLocation {
    /** 网络定位成功 */
    public static final int TypeNetWorkLocation = 161;

    private final int mLocType;
    private final double mLatitude;
    private final double mLongitude;
    private final String mAddrStr;
    private final String mCoorType;

    /**
     * Only this package can build a fix here, and it never changes; the SDK's BDLocation has a
     * public constructor and setters.
     */
    BDLocation(int locType, double latitude, double longitude, String addrStr, String coorType) {
        mLocType = locType;
        mLatitude = latitude;
        mLongitude = longitude;
        mAddrStr = addrStr;
        mCoorType = coorType;
    }

    public int getLocType() {
        return mLocType;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getAddrStr() {
        return mAddrStr;
    }

    public String getCoorType() {
        return mCoorType;
    }
}
