package com.jalnerix.appselfddbx;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnerix.appselfddbx.activity.LoadingActivity;
import com.jalnerix.appselfddbx.utils.PreferencesUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Runs the app in Robolectric against the stand-in server, started once on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String IMEI = "865372040012345";

    protected static StandInServer server;

    @Before
    public void standIn() throws Exception {
        if (server == null) {
            server = new StandInServer(0, new File("stubs/server/data"));
            // A host given on the command line (-Dinsurer.host=...) is kept; else the app uses this one.
            if (System.getProperty("insurer.host") == null || System.getProperty("standin.own") != null) {
                System.setProperty("insurer.host", server.url());
                System.setProperty("standin.own", "true");
            }
        }
        server.store().reset();
        // PreferencesUtil keeps the first application it saw; each test's application starts afresh
        Field prefs = PreferencesUtil.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        prefs.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
    }

    /**
     * Runs what the main looper has due now, a bounded number of tasks, so that the endless
     * animations of the first-run overlay cannot keep a plain idle() from returning.
     */
    protected static void step() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 2000 && !main.isIdle(); i++) {
            main.runOneTask();
        }
    }

    /** Lets the main looper run until the condition holds (requests run on real threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            step();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            sleep(20);
        }
    }

    /** Starts the app as the launcher does and follows the screens it opens; returns the last one. */
    protected static Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LoadingActivity.class.getName());
        return follow(start(main));
    }

    /**
     * Runs each screen of this app that the current one starts, as Android would, granting the
     * permissions a screen asks for, until for a while none follows. Returns the last screen.
     */
    protected static Activity follow(Activity current) {
        ShadowActivity.PermissionsRequest handled = null;
        long quiet = System.currentTimeMillis() + 2500;
        while (System.currentTimeMillis() < quiet) {
            step();
            ShadowActivity.PermissionsRequest asked = shadowOf(current).getLastRequestedPermission();
            if (asked != null && asked != handled) {
                handled = asked;
                grant(current, asked.requestCode, asked.requestedPermissions);
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().startsWith("com.")) {
                current = start(next);
                handled = null;
                quiet = System.currentTimeMillis() + 2500;
            }
            sleep(20);
        }
        return current;
    }

    /** Starts the screen an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected static Activity start(Intent intent) {
        try {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).create();
            // As on Android, a screen that finishes in onCreate is not started or resumed.
            if (!controller.get().isFinishing()) {
                controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
            }
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The user grants what the screen asked for. */
    protected static void grant(Activity screen, int requestCode, String[] permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        int[] results = new int[permissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        screen.onRequestPermissionsResult(requestCode, permissions, results);
        step();
    }

    /** The texts a user sees: the screen's shown text views, then those of a dialog on top. */
    protected static String visibleText(Activity screen) {
        StringBuilder text = new StringBuilder();
        collect(screen.getWindow().getDecorView(), text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), text.append("[dialog]"));
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
