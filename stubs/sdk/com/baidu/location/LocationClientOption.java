// Stand-in for Baidu location SDK's LocationClientOption: coordinate type and report interval.
package com.baidu.location;

public class LocationClientOption {
    String coorType = "gcj02";
    int scanSpan;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** 小于 1000 毫秒时只定位一次，否则按此间隔重复 */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
