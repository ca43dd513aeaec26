// Stand-in for lib_zxing's CaptureActivity (camera QR scanner): returns the code given in system property zxing.scan.result.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    /**
     * 有扫描结果时以 RESULT_OK 返回 {result_type=1, result_string}，否则取消
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = System.getProperty("zxing.scan.result");
        if (result != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
            bundle.putString(CodeUtils.RESULT_STRING, result);
            setResult(RESULT_OK, new Intent().putExtras(bundle));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
