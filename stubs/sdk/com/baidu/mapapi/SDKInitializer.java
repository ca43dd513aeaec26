// Stand-in for Baidu map SDK's SDKInitializer: initialize does nothing here, as no map is drawn.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
