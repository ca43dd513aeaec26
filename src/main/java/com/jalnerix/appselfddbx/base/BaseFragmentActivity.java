/*
 * Base class for fragment screens. onCreate hides the title bar, refreshes the application object
 * and registers the activity with ActivityStack and ActivityHelper. onDestroy clears the
 * ImageLoader memory cache, refreshes again and unregisters the activity.
 */
package com.jalnerix.appselfddbx.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.jalnerix.appselfddbx.app.CusSelfApp;
import com.jalnerix.appselfddbx.util.ActivityHelper;
import com.jalnerix.appselfddbx.util.ActivityStack;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseFragmentActivity extends FragmentActivity {

    public CusSelfApp app;

    public final void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView; subclasses call that after super.onCreate, so the order
        // holds.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        app = (CusSelfApp) getApplication();
        app.refresh();
        ActivityStack.add(this);
        ActivityHelper.setup(this);
    }

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	imageLoader.clearMemoryCache();
    	app.refresh();
    	ActivityStack.remove(this);
    }

    /**
     * This signature lets a layout's android:onClick attribute name it.
     */
    public void onTopBack(View v) {
        finish();
    }
}
