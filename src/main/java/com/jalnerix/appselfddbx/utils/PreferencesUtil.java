/*
 * Wraps three private SharedPreferences files: device info, user info and salesman info. Access
 * goes through a lazily created singleton. putValue and getValue choose the typed
 * SharedPreferences call from the runtime type of the value or of the default. The per-file
 * helpers only fix the file name. The Encrypt variants turn values into strings and pass them
 * through AesEncryptUtil, so such keys must be read back with the matching decrypting getter.
 */
package com.jalnerix.appselfddbx.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalnerix.appselfddbx.app.CusSelfApp;

public class PreferencesUtil {

    /**
     * These names are the on-disk preference file names. Changing one leaves the data saved under
     * the old name unreadable.
     */
    private static final String FILE_DEVICE_INFO = "record_data"; // 存放设备信息的文件
    private static final String FILE_USER_INFO = "share_data"; // 存放用户信息的文件
    private static final String FILE_SALESMAN_INFO = "user";//存放业务员用户信息


    private static PreferencesUtil instance;

    /**
     * Whichever context the first getInstance call supplied stays in use for the lifetime of the
     * singleton.
     */
    private Context mContext;

    private PreferencesUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Once the instance exists, the context argument is ignored.
     */
    public static PreferencesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesUtil(context);
        }
        return instance;
    }

    public static PreferencesUtil getInstance() {
        if (instance == null) {
            // Without a caller context, the application instance from CusSelfApp is used.
            instance = new PreferencesUtil(CusSelfApp.getInstance());
        }
        return instance;
    }

    /**
     * 获取用户信息的SharedPreferences
     *
     * @return
     */
    public SharedPreferences getUserInfoPreferences() {
        return getPreferences(FILE_USER_INFO);
    }

    /**
     * 获取设备信息的SharedPreferences
     *
     * @return
     */
    public SharedPreferences getDeviceInfoPreferences() {
        return getPreferences(FILE_DEVICE_INFO);
    }

    /**
     * 获取业务员用户信息的SharedPreferences
     *
     * @return
     */
    public SharedPreferences getSalesmanPreferences() {
        return getPreferences(FILE_SALESMAN_INFO);
    }

    /**
     * 获取 SharedPreferences
     *
     * @param fileName 文件名称
     * @return
     */
    public SharedPreferences getPreferences(String fileName) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 存储键值对
     *
     * @param fileName SharedPreferences文件名
     * @param key      存储的键
     * @param object   存储的值
     */
    public void putValue(String fileName, String key, Object object) {
        SharedPreferences sp = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The first instanceof that matches picks the typed put, so an Integer 5 is stored as an
        // int.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is stored as its toString text, so a Double 1.5 becomes the string
            // "1.5" and must be read with a String default. A null object matches no instanceof
            // and throws NullPointerException here.
            editor.putString(key, object.toString());
        }
        // apply queues the write to disk in the background, but the in-memory value is visible to
        // later reads at once.
        editor.apply();
    }

    /**
     * 获取指定SharedPreferences中的key对应的值
     *
     * @param fileName      SharedPreferences文件名称
     * @param key
     * @param defaultObject
     * @return
     */
    public Object getValue(String fileName, String key, Object defaultObject) {
        SharedPreferences sp = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // The default's type decides which getter runs, so a key saved as an int and read with a
        // String default throws ClassCastException. A null default, or one of another type,
        // returns null without reading.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    //--------------------------用户信息储存相关------------------------

    /**
     * 存储用户键值对
     *
     * @param key    存储的键
     * @param object 存储的值
     */
    public void putUserValue(String key, Object object) {
        putValue(FILE_USER_INFO, key, object);
    }

    /**
     * 获取用户SharedPreferences中的key对应的值
     *
     * @param key
     * @param defaultObject
     * @return
     */
    public Object getUserValue(String key, Object defaultObject) {
        return getValue(FILE_USER_INFO, key, defaultObject);
    }

    /**
     * 存储加密后的用户键值对
     *
     * @param key    存储的键
     * @param object 存储的值
     */
    public void putUserEncryptValue(String key, Object object) {
        // The value is always stored as encrypted text. Saving 12 and reading it back through
        // getUserEncryptValue gives the String "12", not an Integer. A null object is encrypted as
        // the text "null".
        putUserValue(key, encryptPreference(String.valueOf(object)));
    }

    /**
     * 获取解密后的用户SharedPreferences中的key对应的值
     *
     * @param key
     * @param defaultObject
     * @return
     */
    public Object getUserEncryptValue(String key, Object defaultObject) {
        // When the key is missing, the default is decrypted as if it were ciphertext. Pass "" so
        // that decryptPreference returns "" early. A null default becomes "null" here and is sent
        // to decrypt.
        return decryptPreference(String.valueOf(getUserValue(key, defaultObject)));
    }

    /**
     * 存储设备键值对
     *
     * @param key    存储的键
     * @param object 存储的值
     */
    public void putDeviceValue(String key, Object object) {
        putValue(FILE_DEVICE_INFO, key, object);
    }

    /**
     * 获取 SharedPreferences中的key对应的值
     *
     * @param key
     * @param defaultObject
     * @return
     */
    public Object getDeviceValue(String key, Object defaultObject) {
        return getValue(FILE_DEVICE_INFO, key, defaultObject);
    }


    //--------------------------业务员用户信息储存相关------------------------

    /**
     * 存储业务员用户键值对
     *
     * @param key    存储的键
     * @param object 存储的值
     */
    public void putSalesmanValue(String key, Object object) {
        putValue(FILE_SALESMAN_INFO, key, object);
    }

    /**
     * 获取业务员 SharedPreferences中的key对应的值
     *
     * @param key
     * @param defaultObject
     * @return
     */
    public Object getSalesmanValue(String key, Object defaultObject) {
        return getValue(FILE_SALESMAN_INFO, key, defaultObject);
    }

    /**
     * 存储加密后的业务员用户键值对
     *
     * @param key    存储的键
     * @param object 存储的值
     */
    public void putSalesmanEncrypt(String key, Object object) {
        // Uses the same scheme as putUserEncryptValue, but writes to the salesman file.
        putSalesmanValue(key, encryptPreference(String.valueOf(object)));
    }

    /**
     * 获取解密后的业务员 SharedPreferences中的key对应的值
     *
     * @param key
     * @param defaultObject
     * @return
     */
    public Object getSalesmanEncrypt(String key, Object defaultObject) {
        // The same missing-key rule as getUserEncryptValue applies: an empty-string default yields
        // "".
        return decryptPreference(String.valueOf(getSalesmanValue(key, defaultObject)));
    }

    /**
     * 删除用户信息中key对应的值
     */
    public void removeUserValue(String key) {
        removeValue(FILE_USER_INFO, key);
    }

    /**
     * 删除 SharedPreferences中的key对应的值
     *
     * @param fileName SharedPreferences文件名
     * @param key
     * @return
     */
    public void removeValue(String fileName, String key) {
        SharedPreferences sp = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        // Removing a key that does not exist leaves the file unchanged.
        editor.apply();
    }

    /**
     * 清空SharedPreferences中的所有值
     *
     * @param fileName SharedPreferences文件名
     */
    public void clearValue(String fileName) {
        SharedPreferences sp = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Only the named file is emptied; the other two preference files are untouched.
        editor.clear();
        editor.apply();
    }

    /**
     * 加密数据
     *
     * @param plainText
     * @return
     */
    public String encryptPreference(String plainText) {
        // The AesEncryptUtil instance is fetched on every call with the application context, not
        // with mContext.
        return AesEncryptUtil.getInstance(CusSelfApp.getInstance()).encrypt(plainText);
    }

    /**
     * 解密数据
     *
     * @param cipherText
     * @return
     */
    public String decryptPreference(String cipherText) {
        // Null and empty input both return "" without calling decrypt.
        if (TextUtils.isEmpty(cipherText)) {
            return "";
        }
        return AesEncryptUtil.getInstance(CusSelfApp.getInstance()).decrypt(cipherText);
    }


    /**
     * 设备信息对应的键
     */
    public interface KeyDeviceInfo {

        // 客户端设备相关信息

        /**
         * 是否安装 手机推送
         */
        String ISINSTALL_BIND = "isInstall_bind";

        /**
         * 是否不再提醒
         */
        String SP_ISNO_PROMOT = "isNo_promot";

        /**
         * 是否第一次安装提醒
         */
        String SP_ISFIRST_PROMOT = "isFirst_promot";


        String SP_GUEST_TYPE = "isInstall_type";

        /**
         * 保存当前的版本
         */
        String SP_VERSION = "key_version";


        /**
         * 是否显示提醒
         */
        String SP_SHOW_PROMOT = "show_promot";

    }

    /**
     * 用户信息对应的键
     */
    public interface KeyUserInfo {
        // 登录后的一些信息

        /**
         * 登录的账号
         */
        String SP_ACCOUNT = "sp_account";
        /**
         * 用户token
         */
        String SP_LOGIN_TOKEN = "sp_login_token";
        /**
         * 用户所属分公司名称
         */
        String SP_AREA_COMNAME = "sp_area_name";
        /**
         * 用户所属分公司comcode
         */
        String SP_AREA_COMCODE = "sp_area_comcode";
        /**
         * 用户级别
         */
        String SP_CUST_LEVEL = "sp_cust_level";
        /**
         * 用户级别名称
         */
        String SP_LEVEL_NAME = "sp_level_name";
        /**
         * 客户类型
         */
        String SP_CUST_TYPE = "sp_cust_type";

        /**
         * 经理人信息
         */
        String SP_MANAGER_INFO = "sp_manager_info";

        /**
         * 推荐人信息
         */
        String SP_REFEREES_INFO = "sp_referees_info";

        String SP_IS_BIND_CID = "sp_isCidBind";
    }

    /**
     * 业务员信息
     */
    public interface KeySalesmanInfo {
        //---------------------记住密码--------------------------
        /**
         * 记住密码 checkbox
         */
        String SP_REMPSW = "check";

        /**
         * 用户账号
         */
        String SP_USERCODE = "username";
        /**
         * 用户密码
         */
        String SP_PASSWORD = "password";

    }

}
