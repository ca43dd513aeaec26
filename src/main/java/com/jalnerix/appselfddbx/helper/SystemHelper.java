/*
 * Keeps device-level flags in PreferencesUtil's device area: the saved app version name, whether
 * to show the promotion prompt, and two post-install flags. isNewVersion compares the stored
 * "key_version" with the running version name, and saveCurrentVersion writes that key so later
 * checks can match.
 */
package com.jalnerix.appselfddbx.helper;

import com.jalnerix.appselfddbx.app.CusSelfApp;
import com.jalnerix.appselfddbx.utils.PreferencesUtil;
import com.jalnerix.appselfddbx.utils.SPUtils;

public class SystemHelper {
    public static void saveCurrentVersion() {
        PreferencesUtil.getInstance().putDeviceValue("key_version", CusSelfApp.getInstance().getVersionName());
    }

    public static boolean isNewVersion() {
        // Reads "key_version" through SPUtils.getRecord, while saveCurrentVersion writes it
        // through PreferencesUtil.putDeviceValue.
        String saveVersion = (String) SPUtils.getRecord(CusSelfApp.getInstance(), "key_version", "");
        // Missing, empty or different all count as new; for example, stored "2.1" with current
        // "2.2" returns true, and equal strings return false.
        if (saveVersion == null || saveVersion.length() == 0 || !saveVersion.equals(CusSelfApp.getInstance().getVersionName())) {
            //是新版本
            return true;
        }
        return false;
    }

    public static void saveShowPromot(boolean isShow) {
        PreferencesUtil.getInstance().putDeviceValue("show_promot", isShow);
    }

    public static boolean isShowPromot() {
        // Defaults to true, so the prompt shows until saveShowPromot(false) is stored.
        return (boolean) PreferencesUtil.getInstance().getDeviceValue("show_promot", true);
    }

    public static void saveInstallBind(boolean isInstallBind) {
        // These literal keys are the same strings as SPreferencesHelp's ISINSTALL_BIND and
        // ISINSTALL_TYPE, but they are written out here, so renaming one does not change the
        // other.
        PreferencesUtil.getInstance().putDeviceValue("isInstall_bind", isInstallBind);
    }
    public static boolean isInstallBind() {
        return (boolean) PreferencesUtil.getInstance().getDeviceValue("isInstall_bind",false);
    }

    public static void saveInstallCustType(boolean isInstallCustType) {
        PreferencesUtil.getInstance().putDeviceValue("isInstall_type", isInstallCustType);
    }
    public static boolean isInstallCustType() {
        return (boolean) PreferencesUtil.getInstance().getDeviceValue("isInstall_type",false);
    }
}
