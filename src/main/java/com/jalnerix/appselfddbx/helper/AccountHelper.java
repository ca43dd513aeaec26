/*
 * Stores the signed-in customer's data in per-user preferences and reads it back, either as single
 * values or as one JSON payload for web pages. The account, manager and referee records are saved
 * as Gson JSON through the encrypted put/get pair. Level, area, login token and flag values go
 * through the plain pair. Each account getter reloads and reparses the stored record on every
 * call, so there is no cache and reads always see the latest saveAccountInfo. A missing field
 * comes back as an empty string. getWebParameter gathers all of this into one UserInfoVO and
 * serialises it.
 */
package com.jalnerix.appselfddbx.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.app.CusSelfApp;
import com.jalnerix.appselfddbx.bean.CustAreaVO;
import com.jalnerix.appselfddbx.bean.RecoUserVO;
import com.jalnerix.appselfddbx.bean.UserInfoResponseVO;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.jalnerix.appselfddbx.utils.PreferencesUtil;
import com.jalnerix.appselfddbx.vo.AccountVO;
import com.jalnerix.appselfddbx.vo.CustInfoVO;
import com.jalnerix.appselfddbx.vo.UserInfoVO;

public class AccountHelper {

    /**
     * Legacy preference key read only by getOldCustNO; whatever is stored under it is returned as
     * the old customer number.
     */
    private static final String OLD_KEY_CUSTNAME = "custName";

    /**
     * 旧版本的客户号，后续版本统一用登录信息中的客户号(custNo)
     *
     * @return
     */
    public static String getOldCustNO() {
        // Read with the plain getter, not the encrypted one that holds sp_account.
        return String.valueOf(PreferencesUtil.getInstance().getUserValue(OLD_KEY_CUSTNAME, ""));
    }

    /**
     * 保存登录信息
     *
     * @param accountVO
     */
    public static void saveAccountInfo(AccountVO accountVO) {
        // A null account is written as an empty string, which getAccountInfo treats as nothing
        // saved, so passing null clears the saved login.
        String accountJson = "";
        if (accountVO != null) {
            accountJson = new Gson().toJson(accountVO);
        }
        PreferencesUtil.getInstance().putUserEncryptValue("sp_account", accountJson);
    }

    /**
     * Never returns null: an empty or unparsable stored value yields a fresh AccountVO, and the
     * getters below turn its null fields into empty strings.
     */
    public static AccountVO getAccountInfo() {
        String accountJson = String.valueOf(PreferencesUtil.getInstance()
                .getUserEncryptValue("sp_account", ""));
        AccountVO vo;
        if (!TextUtils.isEmpty(accountJson)) {
            try {
                vo = new Gson().fromJson(accountJson, AccountVO.class);
            } catch (Exception e) {
                vo = new AccountVO();
            }
        } else {
            vo = new AccountVO();
        }
        return vo;
    }

    /**
     * 判断客户号是否为空
     *
     */
    public static boolean isCustNo() {
        // Returns whether getCustNo is non-empty; an account saved without a customer number
        // counts as false.
        return !TextUtils.isEmpty(AccountHelper.getCustNo());
    }
    /**
     * 判断客户名称是否为空
     *
     */
    public static boolean isCustName() {
        return !TextUtils.isEmpty(AccountHelper.getCustName());
    }

    /**
     * 获取客户号
     *
     * @return
     */
    public static String getCustNo() {
        // Calls getAccountInfo twice, decoding the stored JSON each time; null becomes "" so
        // callers can use the value without a null check.
        return getAccountInfo().getCustNo() == null ? "" : getAccountInfo().getCustNo();
    }

    /**
     * 获取转为 long 的客户号
     *
     * @return
     */
    public static Long getLongCustNo() {
        String custNo = AccountHelper.getCustNo();
        // An empty value maps to 0L, so "" gives 0 and "10086" gives 10086L. A value with
        // non-digits makes Long.parseLong throw NumberFormatException, which is not caught here.
        return TextUtils.isEmpty(custNo) ? 0L : Long.parseLong(custNo);
    }

    /**
     * 获取客户加密号
     *
     * @return
     */
    public static String getCustNoEncrypt() {
        return getAccountInfo().getCustNoEncrypt() == null ? ""
                : getAccountInfo().getCustNoEncrypt();
    }

    /**
     * 获取客户名称
     *
     * @return
     */
    public static String getCustName() {
        return getAccountInfo().getCustName() == null ? "" : getAccountInfo().getCustName();
    }

    /**
     * 获取账户绑定手机号
     *
     * @return
     */
    public static String getCustMobile() {
        return getAccountInfo().getMobile() == null ? "" : getAccountInfo().getMobile();
    }

    /**
     * 获取身份证号
     *
     * @return
     */
    public static String getIdentify() {
        return getAccountInfo().getIdentifyNumber() == null ? ""
                : getAccountInfo().getIdentifyNumber();
    }

    /**
     * 获取车牌号
     *
     * @return
     */
    public static String getLicenceNo() {
        return getAccountInfo().getLicenseNo() == null ? "" : getAccountInfo().getLicenseNo();
    }

    /**
     * 获取登录保单
     *
     * @return
     */
    public static String getRegisterPolicyNo() {
        // Returns the policy number used at login, a different field from the one getPolicyNo
        // returns.
        return getAccountInfo().getRegisterPolicyNo() == null ? "" : getAccountInfo().getRegisterPolicyNo();
    }

    /**
     * 获取客户等级
     *
     * @return
     */
    public static String getCustLevel() {
        // Plain store; the value is "" until saveCustLevel runs, and getWebParameter sends it as
        // clsLevel.
        return String.valueOf(PreferencesUtil.getInstance().getUserValue("sp_cust_level", ""));
    }

    /**
     * 保存客户等级
     *
     * @param custLevel
     */
    public static void saveCustLevel(String custLevel) {
        PreferencesUtil.getInstance().putUserValue("sp_cust_level", custLevel);
    }

    /**
     * 获取等级名称
     *
     * @return
     */
    public static String getLevelName() {
        return String.valueOf(PreferencesUtil.getInstance().getUserValue("sp_level_name", ""));
    }

    /**
     * 保存等级名称
     *
     * @param levelName
     */
    public static void saveLevelName(String levelName) {
        PreferencesUtil.getInstance().putUserValue("sp_level_name", levelName);
    }

    /**
     * Policy number from the saved account; this is the one getWebParameter puts into the customer
     * info.
     */
    public static String getPolicyNo() {
        return getAccountInfo().getPolicyNo() == null ? "" : getAccountInfo().getPolicyNo();
    }

    /**
     * 获取地区机构代码
     *
     * @return
     */
    public static String getComCode() {
        // Area code and area name sit under separate keys and are saved independently, so changing
        // the area takes both saveComCode and saveComName.
        return String.valueOf(PreferencesUtil.getInstance().getUserValue("sp_area_comcode", ""));
    }

    /**
     * @param comCode
     * @description：地区机构代码
     */
    public static void saveComCode(String comCode) {
        PreferencesUtil.getInstance().putUserValue("sp_area_comcode", comCode);
    }

    /**
     * 获取地区机构名称
     *
     * @return
     */
    public static String getComName() {
        return String.valueOf(PreferencesUtil.getInstance().getUserValue("sp_area_name", ""));
    }

    /**
     * @param comName
     * @description：地区机构名称
     */
    public static void saveComName(String comName) {
        PreferencesUtil.getInstance().putUserValue("sp_area_name", comName);
    }

    /**
     * 获取客户经理信息
     *
     * @return
     */
    public static UserInfoResponseVO getManagerInfo() {
        // Returns null, not an empty object, when nothing is saved. Unlike getAccountInfo, a JSON
        // parse exception here is not caught and reaches the caller.
        String managerJson = String.valueOf(PreferencesUtil.getInstance().getUserEncryptValue("sp_manager_info", ""));
        if (TextUtils.isEmpty(managerJson)) {
            return null;
        } else {
            return new Gson().fromJson(managerJson, UserInfoResponseVO.class);
        }
    }

    /**
     * @param userInfoResponseVO
     * @description：保存客户经理信息
     */
    public static void saveManagerInfo(UserInfoResponseVO userInfoResponseVO) {
        if (userInfoResponseVO != null) {
            // Stored encrypted, like the account record.
            PreferencesUtil.getInstance().putUserEncryptValue("sp_manager_info", new Gson().toJson(userInfoResponseVO));
        } else {
            // Null is written as "" so that getManagerInfo later returns null for it.
            PreferencesUtil.getInstance().putUserEncryptValue("sp_manager_info", "");
        }
    }

    /**
     * 获取客户经理名称
     *
     * @return
     */
    public static String getManagerName() {
        UserInfoResponseVO manager = getManagerInfo();
        if (manager != null) {
            // Returns whatever the stored record holds, which may itself be null; only a missing
            // record gives "".
            return manager.getUserName();
        } else {
            return "";
        }
    }

    /**
     * 获取客户经理代码
     *
     * @return
     */
    public static String getManagerCode() {
        UserInfoResponseVO manager = getManagerInfo();
        if (manager != null) {
            return manager.getUsercode();
        } else {
            return "";
        }
    }

    /**
     * 获取推荐人信息
     *
     * @return
     */
    public static RecoUserVO getRefereeInfo() {
        // Follows the same pattern as getManagerInfo: null when nothing is saved, and a parse
        // error is not caught.
        String refereeJson = String.valueOf(PreferencesUtil.getInstance()
                .getUserEncryptValue("sp_referees_info", ""));
        if (TextUtils.isEmpty(refereeJson)) {
            return null;
        } else {
            return new Gson().fromJson(refereeJson, RecoUserVO.class);
        }
    }

    /**
     * @param recoUserVO
     * @description：保存推荐人信息
     */
    public static void saveRefereeInfo(RecoUserVO recoUserVO) {
        if (recoUserVO != null) {
            PreferencesUtil.getInstance().putUserEncryptValue("sp_referees_info", new Gson().toJson(recoUserVO));
        } else {
            // Null becomes "", which getRefereeInfo reads back as null.
            PreferencesUtil.getInstance().putUserEncryptValue("sp_referees_info", "");
        }
    }

    /**
     * 获取推荐人名称
     *
     * @return
     */
    public static String getRefereeName() {
        RecoUserVO referee = getRefereeInfo();
        if (referee != null) {
            // May be null if the stored record lacks the name; "" only when no record exists.
            return referee.getFromUserName();
        } else {
            return "";
        }
    }

    /**
     * 获取推荐人代码
     *
     * @return
     */
    public static String getRefereeCode() {
        RecoUserVO referee = getRefereeInfo();
        if (referee != null) {
            return referee.getFromUserCode();
        } else {
            return "";
        }
    }

    /**
     * 获取缓存用户登录标记，H5自动登录标识
     *
     * @return
     */
    public static String getLoginToken() {
        // Plain store, "" when never saved; getWebParameter forwards it as loginToken.
        return String.valueOf(PreferencesUtil.getInstance().getUserValue("sp_login_token", ""));
    }

    /**
     * 缓存用户登录标记，H5自动登录标识
     *
     */
    public static void saveLoginToken(String loginToken) {
        PreferencesUtil.getInstance().putUserValue("sp_login_token", loginToken);
    }

    /**
     * 是否绑定过Cid
     */
    public static void saveBindCid(boolean isBind) {
        // Stored as a boolean so that isBindCid can cast it back.
        PreferencesUtil.getInstance().putUserValue("sp_isCidBind", isBind);
    }

    /**
     * 是否绑定过Cid
     */
    public static boolean isBindCid() {
        // The cast unboxes the stored Boolean; returns false when the flag was never saved.
        return (boolean) PreferencesUtil.getInstance().getUserValue("sp_isCidBind", false);
    }

    /**
     * 是否是意向客户，意向客户显示白条，非意向客户不显示白条 
     * @param isCustType
     */
    public static void saveCustType(boolean isCustType) {
        PreferencesUtil.getInstance().putUserValue("sp_cust_type", isCustType);
    }

    /**
     * 是否是意向客户，意向客户显示白条，非意向客户不显示白条 
     */
    public static boolean isCustType() {
        // Defaults to false, so a customer with no saved type is treated as non-intended.
        return (boolean) PreferencesUtil.getInstance().getUserValue("sp_cust_type", false);
    }

    /**
     * 组装H5入参
     *
     * @return
     */
    public static String getWebParameter(Context context) {
        UserInfoVO userInfoVO = new UserInfoVO();

        // Falls back to an empty object so the JSON carries a manager section instead of Gson
        // dropping a null field.
        UserInfoResponseVO managerVO = getManagerInfo();
        if (managerVO == null) {
            managerVO = new UserInfoResponseVO();
        }

        // Handled the same way as the manager: an empty RecoUserVO when none is saved.
        RecoUserVO recoUserVO = getRefereeInfo();

        if (recoUserVO == null) {
            recoUserVO = new RecoUserVO();
        }

        // Built from the two plain-store area keys, each "" when unsaved.
        CustAreaVO areaVO = new CustAreaVO();
        areaVO.setComCode(getComCode());
        areaVO.setComName(getComName());

        // Every value comes from the getters above, so a missing field is "" rather than null and
        // still shows up in the JSON.
        CustInfoVO custInfoVO = new CustInfoVO();
        custInfoVO.setCustName(getCustName());
        custInfoVO.setCustNo(getCustNo());
        custInfoVO.setCustNoEncrypt(getCustNoEncrypt());
        custInfoVO.setIdentifyNumber(getIdentify());
        custInfoVO.setMobile(getCustMobile());
        custInfoVO.setLicenseNo(getLicenceNo());
        custInfoVO.setPolicyNo(getPolicyNo());

        userInfoVO.setManagerInfo(managerVO);
        userInfoVO.setReferenceInfo(recoUserVO);
        // The IMEI is read through the application instance.
        userInfoVO.setImei(AppUtil.getIMEI(CusSelfApp.getInstance()));
        userInfoVO.setCustInfo(custInfoVO);
        userInfoVO.setAreaInfo(areaVO);
        userInfoVO.setLoginToken(getLoginToken());
        userInfoVO.setClsLevel(getCustLevel());
        // JSON of the whole UserInfoVO, rebuilt from storage on every call, so changes saved since
        // the last call are included.
        return new Gson().toJson(userInfoVO);
    }
}
