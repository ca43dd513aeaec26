/*
 * Checks app start-up: the first launch ends on MainActivity showing 推荐产品, and a later
 * LoadingActivity start forwards straight to main and finishes. A denied phone-state permission
 * brings up the settings hint. The four bottom tabs switch between two web pages, told apart by
 * URL, and the native 我的 and home views.
 */
package com.jalnerix.appselfddbx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.jalnerix.appselfddbx.AppTestBase;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartShowsGuideOnceThenMainWithHome() {
        Activity main = launch();
        assertEquals(MainActivity.class, main.getClass());
        // Nothing is queued after main, so no other screen opens on top of the home content.
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
        assertTrue(visibleText(main).contains("推荐产品"));
        main.finish();

        // started again: the guide saved the version, so the splash leads straight to main
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity loading = start(intent(LoadingActivity.class));
        assertOpens(MainActivity.class, nextScreen());
        assertTrue(loading.isFinishing());
    }

    @Test
    public void deniedPhonePermissionShowsPermissionDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_PHONE_STATE);
        Activity main = start(intent(MainActivity.class));
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        // The permission result is passed in by hand with request code 130 and the permissions
        // main asked for, all denied.
        main.onRequestPermissionsResult(130, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(visibleText(main).contains("请到手机设置中权限管理开启对应的权限"));
    }

    @Test
    public void theFourTabsSwitch() {
        Activity main = launch();
        main.findViewById(R.id.main_tab_insurance).performClick();
        // The insurance and service tabs are web pages, told apart by the PID parameter in the
        // shown URL.
        waitUntil(() -> shownUrl(main).contains("PID=product_main"));
        main.findViewById(R.id.main_tab_service).performClick();
        waitUntil(() -> shownUrl(main).contains("PID=menu"));
        main.findViewById(R.id.main_tab_me).performClick();
        waitUntil(() -> main.findViewById(R.id.frg_me_tv_name) != null && main.findViewById(R.id.frg_me_tv_name).isShown());
        main.findViewById(R.id.main_tab_home).performClick();
        // Back on home, 推荐产品 must show and the 我的 name view must be hidden again.
        waitUntil(() -> visibleText(main).contains("推荐产品") && !main.findViewById(R.id.frg_me_tv_name).isShown());
    }
}
