/*
 * Exercises the app's self-update against the test server's stored version record, as seen through
 * the main screen. newerVersion rewrites that record's versionCode and type, and apkSigned
 * registers with Robolectric's PackageManager shadow the package info that the downloaded file at
 * apk() will report, carrying either the installed signatures or a different one. Each test
 * arranges this before mainScreen(), because opening that screen already runs the check: the
 * prompt is awaited without any tap. The tests then follow the prompt, the storage permission, the
 * download and the installer intent, or the paths where installing or checking fails.
 */
package com.jalnerix.appselfddbx.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalnerix.appselfddbx.AppTestBase;
import com.jalnerix.appselfddbx.utils.FilePathUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

public class UpdateTest extends AppTestBase {

    /** Where the download writes the APK (each test has its own storage). */
    private static String apk() {
        // The install intent's file URI and the registered archive info both use this path, so
        // they must match it exactly.
        return FilePathUtils.getDownloadFilePath(FilePathUtils.APK_NAME);
    }

    /** The stand-in offers a newer version: type "1" is a forced update. */
    private static void newerVersion(String type) {
        // 372 must exceed the installed version code: with the stored record left unchanged, the
        // check reports 已经是最新版本 instead.
        server.store().object("version").addProperty("versionCode", 372);
        server.store().object("version").addProperty("type", type);
    }

    /** The file the download writes is this app, signed as the installed one (or not). */
    private static void apkSigned(boolean asInstalled) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo apk = new PackageInfo();
        apk.packageName = RuntimeEnvironment.getApplication().getPackageName();
        // With asInstalled the archive reuses the installed package's own signatures; otherwise it
        // carries one signature unlike them, which the forced-update test expects to stop the
        // installation.
        apk.signatures = asInstalled ? pm.getPackageInfo(apk.packageName, PackageManager.GET_SIGNATURES).signatures
                : new android.content.pm.Signature[]{new android.content.pm.Signature("0badc0de")};
        // Registered by file path, so the app's archive lookup on the downloaded file gets this
        // info.
        shadowOf(pm).setPackageArchiveInfo(apk(), apk);
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        newerVersion("0");
        apkSigned(true);
        Activity main = mainScreen();
        waitUntil(() -> visibleText(main).contains("更新提示"));
        assertTrue(visibleText(main).contains("1. 修复已知问题"));
        tap(main, "确定");
        assertTrue(visibleText(main).contains("软件版本更新"));
        // the download asks for storage first
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);
        // Nothing is downloaded until the request is answered; granting it is what lets the
        // installer intent below appear.
        grant(main, 119, asked);

        Intent install = nextScreen();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file://" + apk(), install.getDataString());
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/cusself.apk").toPath()),
                Files.readAllBytes(new File(apk()).toPath()));
        // The download progress dialog is closed once the installer is started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void forcedUpdateCannotBeDeclinedAndAForeignApkIsNotInstalled() throws Exception {
        newerVersion("1");
        apkSigned(false);
        // Granted up front, so no permission request interrupts the forced flow.
        grantStorage();
        Activity main = mainScreen();
        waitUntil(() -> visibleText(main).contains("更新提示"));
        assertFalse(visibleText(main).contains("取消"));
        // A forced update drops the 取消 button and cannot be cancelled, so the prompt can only be
        // accepted.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        tap(main, "确定");
        // The mismatched file is deleted and the dialog closed only after the download finishes,
        // so the test polls for both together.
        waitUntil(() -> !new File(apk()).exists() && !ShadowDialog.getLatestDialog().isShowing());
        // No started activity means the installer intent was never sent.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
    }

    @Test
    public void failedCheckAndFailedDownloadAreRetried() throws Exception {
        // A non-numeric versionCode makes the check fail, and the app reports that as a network
        // error.
        server.store().object("version").addProperty("versionCode", "坏");
        Activity main = mainScreen();
        waitUntil(() -> visibleText(main).contains("网络异常，请检查网络后重试。"));
        // the stand-in answers again; 确定 checks once more
        newerVersion("0");
        // Points at a file the server does not hold, so the download fails.
        server.store().object("version").addProperty("downloadUrl", server.url() + "/files/none.apk");
        tap(main, "确定");
        waitUntil(() -> visibleText(main).contains("更新提示"));
        grantStorage();
        tap(main, "确定");
        waitUntil(() -> visibleText(main).contains("版本升级发生错误,请点击确认重试"));
        // 确定 downloads again, which fails again
        Dialog failed = ShadowDialog.getLatestDialog();
        tap(main, "确定");
        // A different dialog instance shows that a second download really ran and failed, rather
        // than the first error staying up.
        waitUntil(() -> ShadowDialog.getLatestDialog() != failed && visibleText(main).contains("版本升级发生错误"));
    }

    /**
     * Granting at app level means no request is shown, unlike in the first test.
     */
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
