/*
 * Stores the salesman login screen's remember-password flag, user code and password in
 * PreferencesUtil's salesman area. The flag is kept as a string, and the username and password go
 * through the encrypting accessors.
 */
package com.jalnerix.appselfddbx.helper;

import com.jalnerix.appselfddbx.utils.PreferencesUtil;

public class SalesmanHelper {
    public static void saveIsRemember(String isRemember) {
        PreferencesUtil.getInstance().putSalesmanValue("check", isRemember);
    }

    public static String getIsRemember() {
        return String.valueOf(PreferencesUtil.getInstance().getSalesmanValue("check", "0"));
    }

    public static boolean isRememberPsw() {
        // Any stored value other than "0" counts as remembered, for example "1"; with nothing
        // saved the default "0" gives false.
        return !"0".equals(getIsRemember());
    }

    public static void saveUserCode(String userName) {
        // Username and password use the Encrypt accessors, unlike the "check" flag.
        PreferencesUtil.getInstance().putSalesmanEncrypt("username", userName);
    }

    public static String getUserCode() {
        return String.valueOf(PreferencesUtil.getInstance().getSalesmanEncrypt("username", ""));
    }

    public static void savePassword(String password) {
        PreferencesUtil.getInstance().putSalesmanEncrypt("password", password);
    }

    public static String getPassword() {
        return String.valueOf(PreferencesUtil.getInstance().getSalesmanEncrypt("password", ""));
    }
}
