/*
 * Shows the current user's code from SalesmanHelper as a QR code image, rendered once when the
 * screen is created.
 */
package com.jalnerix.appselfddbx.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.helper.SalesmanHelper;
import com.zenronix.myphone.R;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class MyQRCodeActivity extends BaseActivity {

    private TextView mTvTopTitle;
    private ImageView mIvQrCode;
    private Bitmap mBitmap;
    private String mUserCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.twocode_show);
        initView();
        initData();
    }

    private void initView() {
        mTvTopTitle = (TextView) findViewById(R.id.top_title);
        mIvQrCode = (ImageView) findViewById(R.id.build_qrcode_img);		
		mTvTopTitle.setText("我的二维码");
    }

    private void initData() {
        mUserCode = SalesmanHelper.getUserCode();
        showQrCode(mUserCode);
    }

    /**
     * 显示二维码
     * @param str
     */
    private void showQrCode(String str) {
        // Renders a 600 by 600 pixel bitmap through CodeUtils.createImage, with null passed as the
        // last argument. The bitmap stays in mBitmap until onDestroy clears it.
        mBitmap = CodeUtils.createImage(str, 600, 600, null);
        mIvQrCode.setImageBitmap(mBitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only drops this field's reference to the bitmap.
        mBitmap = null;
    }
}
