package com.jalnerix.appselfddbx;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalnerix.appselfddbx.activity.LoadingActivity;
import com.jalnerix.appselfddbx.activity.MainActivity;
import com.jalnerix.appselfddbx.app.CusSelfApp;
import com.jalnerix.appselfddbx.bean.UserInfoResponseVO;
import com.jalnerix.appselfddbx.db.DBHelper;
import com.jalnerix.appselfddbx.db.DatabaseManager;
import com.jalnerix.appselfddbx.db.ThreadDBHelper;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.PolicyHelper;
import com.jalnerix.appselfddbx.helper.SystemHelper;
import com.jalnerix.appselfddbx.jsinterfaces.JsObject;
import com.jalnerix.appselfddbx.utils.PreferencesUtil;
import com.jalnerix.appselfddbx.vo.AccountVO;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zenronix.myphone.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;
import standin.Store;

/** Runs the app in Robolectric against the stand-in server, started once on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String IMEI = "865372040012345";

    /** 2026-12-01 00:00 in Shanghai, the day the seed's policy dates are seen from. */
    private static final long SEED_DAY = 1796054400000L;

    protected static StandInServer server;

    /** The stand-in "sends" SMS by printing them; this copy of the console is the phone's inbox. */
    private static final ByteArrayOutputStream INBOX = new ByteArrayOutputStream();

    /** The WebView's JavaBridge thread, on which pages call the app. */
    private static Handler bridge;

    static {
        PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                write(new byte[]{(byte) b}, 0, 1);
            }

            // whole runs, so that the console gets each character's bytes together
            @Override
            public synchronized void write(byte[] b, int off, int len) {
                console.write(b, off, len);
                INBOX.write(b, off, len);
            }

            @Override
            public void flush() {
                console.flush();
            }
        }, true, StandardCharsets.UTF_8));
    }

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
        // The seed's policies are dated as seen on 2026-12-01; moved by the time since, each stays in or out of date
        long since = System.currentTimeMillis() - SEED_DAY;
        for (JsonElement policy : server.store().list("policies")) {
            for (String date : new String[]{"startDate", "endDate"}) {
                JsonObject time = policy.getAsJsonObject().getAsJsonObject(date);
                time.addProperty("time", time.get("time").getAsLong() + since);
            }
        }
        INBOX.reset();
        if (bridge != null) {
            bridge.getLooper().quit();
            bridge = null;
        }
        // The app's singletons keep the first application they saw (its prefs and databases); each test's starts afresh
        for (Class<?> singleton : new Class<?>[]{PreferencesUtil.class, DBHelper.class, ThreadDBHelper.class, DatabaseManager.class}) {
            for (Field field : singleton.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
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

    /** Logs the customer in, starts the app and waits until home has cached the policies. */
    protected static Activity home(String custNo) {
        logIn(custNo);
        Activity main = launch();
        waitUntil(() -> PolicyHelper.getCachePolicy(main) != null);
        return main;
    }

    /** The main screen of a later start: the coach marks were already seen. */
    protected static Activity mainScreen() {
        SystemHelper.saveShowPromot(false);
        return start(intent(MainActivity.class));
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

    protected static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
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

    /** The next screen the app asks for (permission requests skipped), waiting for it. */
    protected static Intent nextScreen() {
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next[0].getAction());
        });
        return next[0];
    }

    /** Starts, as Android would, the next screen the app asks for. */
    protected static Activity next() {
        return start(nextScreen());
    }

    protected static void assertOpens(Class<?> screen, Intent intent) {
        assertTrue(intent + " opens " + screen.getSimpleName(),
                intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName()));
    }

    /** The user grants what the screen asked for. */
    protected static void grant(Activity screen, int requestCode, String[] permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        int[] results = new int[permissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        screen.onRequestPermissionsResult(requestCode, permissions, results);
        step();
    }

    /**
     * Logs the seed customer in as LoginActivity leaves it: account, area, their manager and a
     * login token the stand-in knows.
     */
    protected static void logIn(String custNo) {
        JsonObject c = server.store().find("customers", "custNo", custNo);
        AccountVO account = new AccountVO();
        account.setCustNo(custNo);
        account.setCustNoEncrypt(Store.str(c, "custNoEncrypt"));
        account.setCustName(Store.str(c, "custName"));
        account.setMobile(Store.str(c, "mobile"));
        account.setIdentifyNumber(Store.str(c, "identifyNumber"));
        account.setLicenseNo(Store.str(c, "licenceNo"));
        account.setPolicyNo(Store.str(server.store().find("policies", "custNo", custNo), "policyNo"));
        AccountHelper.saveAccountInfo(account);
        AccountHelper.saveComCode(Store.str(c, "comCode"));
        AccountHelper.saveComName(Store.str(c, "comName"));
        JsonObject m = server.store().find("managers", "usercode", Store.str(c, "usercode"));
        AccountHelper.saveManagerInfo(m == null ? null : new Gson().fromJson(m, UserInfoResponseVO.class));
        c.addProperty("loginToken", "T-" + custNo);
        AccountHelper.saveLoginToken("T-" + custNo);
    }

    /** Logged in, with the car policies cached as Home caches them. */
    protected static void logInWithPolicies(String custNo) {
        logIn(custNo);
        PolicyHelper.insertPolicy(RuntimeEnvironment.getApplication(), carPolicies(custNo).toString());
    }

    /** The customer's car policies as the policy query answers them ({"custList": [...]}). */
    protected static JsonObject carPolicies(String custNo) {
        JsonArray car = new JsonArray();
        for (JsonObject p : server.store().all("policies", "custNo", custNo)) {
            if (p.get("car").getAsBoolean()) {
                car.add(p);
            }
        }
        JsonObject info = new JsonObject();
        info.add("custList", car);
        return info;
    }

    /** The last code texted to the mobile, or null. */
    protected static String smsCode(String mobile) {
        Matcher m = Pattern.compile("SMS to " + mobile + "\\D*(\\d{6})").matcher(INBOX.toString(StandardCharsets.UTF_8));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts a user sees: the screen's shown text views, then those of a dialog on top. */
    protected static String visibleText(Activity screen) {
        StringBuilder text = new StringBuilder();
        if (screen.getWindow().getDecorView().isShown()) {
            collect(screen.getWindow().getDecorView(), text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), text.append("[dialog]"));
        }
        return text.toString();
    }

    /** The shown texts of a list's rows, a line each ("" before the list has an adapter). */
    protected static String rows(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), text);
            text.append('\n');
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append(" | ");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** The dialog shown on top, else the screen. */
    protected static View top(Activity screen) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i).getWindow().getDecorView();
            }
        }
        return screen.getWindow().getDecorView();
    }

    /** The first view under the view (itself included) that matches, else null. */
    protected static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown view with that id (any id when 0) whose text is the given one, else null. */
    protected static View withText(View view, String text, int id) {
        return find(view, v -> v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText()) && (id == 0 || v.getId() == id));
    }

    /** Taps the shown view with this text, in the dialog on top if one shows, else on the screen. */
    protected static void tap(Activity screen, String text) {
        View view = withText(top(screen), text, 0);
        assertTrue("no " + text + " in " + visibleText(screen), view != null);
        view.performClick();
        step();
    }

    protected static void tapRow(ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        step();
    }

    protected static void clickDialog(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        step();
    }

    /** Waits for a shown dialog with the text and taps its 确定. */
    protected static void confirm(String text) {
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                StringBuilder shown = new StringBuilder();
                collect(d.getWindow().getDecorView(), shown);
                if (d.isShowing() && shown.toString().contains(text)) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        found[0].findViewById(R.id.dialog_bt_positive).performClick();
        step();
    }

    /** The shown WebView under the view, or null. */
    protected static WebView webView(View view) {
        return (WebView) find(view, v -> v instanceof WebView && v.isShown());
    }

    /** The URL the screen's shown WebView loaded last, "" when none. */
    protected static String shownUrl(Activity screen) {
        WebView web = webView(screen.getWindow().getDecorView());
        String url = web == null ? null : shadowOf(web).getLastLoadedUrl();
        return url == null ? "" : url;
    }

    /** The bridge object ("javaToJs") the pages of the screen's WebView call, once it shows. */
    protected static JsObject bridge(Activity screen) {
        waitUntil(() -> webView(screen.getWindow().getDecorView()) != null);
        return (JsObject) shadowOf(webView(screen.getWindow().getDecorView())).getJavascriptInterface("javaToJs");
    }

    /** Runs a page's call as WebView does: on its JavaBridge looper thread, while the main looper runs. */
    protected static void fromPage(Runnable call) {
        if (bridge == null) {
            HandlerThread thread = new HandlerThread("JavaBridge");
            thread.start();
            bridge = new Handler(thread.getLooper());
        }
        Throwable[] failure = new Throwable[1];
        AtomicBoolean done = new AtomicBoolean();
        bridge.post(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
            done.set(true);
        });
        waitUntil(done::get);
        if (failure[0] != null) {
            throw new AssertionError("the page's call failed", failure[0]);
        }
        step();
    }

    /** Records each request the app hands the WeChat SDK, which still gets it. */
    protected static List<SendMessageToWX.Req> watchWeChat() throws Exception {
        List<SendMessageToWX.Req> sent = new CopyOnWriteArrayList<>();
        IWXAPI real = CusSelfApp.getInstance().getWxApi();
        Field api = CusSelfApp.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(CusSelfApp.getInstance(), Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if ("sendReq".equals(method.getName())) {
                        sent.add((SendMessageToWX.Req) args[0]);
                    }
                    return method.invoke(real, args);
                }));
        return sent;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
