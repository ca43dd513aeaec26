// Stand-in for lib_zxing's ZXingLibrary: initDisplayOpinion does nothing here, as the stand-in scanner needs no screen metrics.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    public static void initDisplayOpinion(Context context) {
    }
}
