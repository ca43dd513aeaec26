/*
 * Base fragment with a static flag for KitKat-or-later devices, set once when the class loads, and
 * a dp-to-pixel helper using the fragment's display density.
 */
package com.jalnerix.appselfddbx.base;

import android.os.Build;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment
{
	public static final int SDK_VERSION_KITKAT = Build.VERSION_CODES.KITKAT;
	public static boolean KITKAT_OR_LATER = (getSDKVersionNumber() >= SDK_VERSION_KITKAT);
	
	public static int getSDKVersionNumber()  
	{
	    int sdkVersion;  
	    try {  
	        sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK_INT);  
	    } catch (NumberFormatException e) {  
	        sdkVersion = 0;  
	    }  
	    return sdkVersion;  
	}  
	
	public static int dip2px(Fragment fragment, float dpValue)
	{
		final float scale = fragment.getResources().getDisplayMetrics().density;  
		// Rounds to the nearest pixel: 3.3 dp at density 3 is 9.9, and with 0.5 added this is cast
		// to 10.
		return (int) (dpValue * scale + 0.5f);  
	}
}
