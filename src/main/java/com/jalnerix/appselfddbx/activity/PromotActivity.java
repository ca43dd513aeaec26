/*
 * Shows three promotional images one at a time, moving to the next on each startPromotClick. After
 * the last one it records through SystemHelper that the promotion should not be shown again, then
 * closes with no transition animation.
 */
package com.jalnerix.appselfddbx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.helper.SystemHelper;
import com.zenronix.myphone.R;

public class PromotActivity extends BaseActivity {

    private ImageView mImgPromot;

    private int[] mImages = {R.mipmap.bg_promot_login, R.mipmap.bg_promot_menu, R.mipmap.bg_promot_manager};

    /**
     * Index into mImages of the image on screen; it reaches mImages.length only on the click that
     * closes the screen.
     */
    private int mIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promot);
        initView();
        initData();
    }

    private void initView() {
        mImgPromot = (ImageView) findViewById(R.id.promot_img_promot);
    }

    private void initData() {
        mImgPromot.setImageResource(mImages[mIndex]);
    }

    public void startPromotClick(View view) {
        // With three images, the third click makes mIndex 3, which equals the length, so the
        // screen finishes instead of indexing past the array.
        mIndex++;
        if (mIndex == mImages.length) {
            SystemHelper.saveShowPromot(false);
            finish();
            // Called after finish() with zero animations so the screen disappears without an exit
            // transition.
            overridePendingTransition(0, 0);
        } else {
            mImgPromot.setImageResource(mImages[mIndex]);
        }
    }

}
