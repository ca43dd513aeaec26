package com.jalnerix.appselfddbx.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

/**
 * Robolectric's host for CusSelfApp: an installed app always carries its signing certificate, which
 * Robolectric's package manager lacks, so it is set before the app's own start runs.
 */
public class TestCusSelfApp extends CusSelfApp {

    @Override
    public void onCreate() {
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature("3082016a30820113a003020102")};
        super.onCreate();
    }
}
