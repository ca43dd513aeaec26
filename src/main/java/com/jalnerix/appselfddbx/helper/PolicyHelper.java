/*
 * Caches one customer's policy record in the local database, encrypting the policy text on write
 * and decrypting it on read. Reads chain getCachePolicy to getCachePolicyStr to
 * getCachePolicyInfo: the first row of the policy table is taken, its text is decrypted, and the
 * result is parsed with Gson into a CustInfoVO. insertPolicy writes a row with the fixed id 1,
 * inserting it when the table is empty and updating it otherwise. Both cipher helpers turn empty
 * or null text into "" without calling the cipher, so an empty cache comes back as "" or null.
 */
package com.jalnerix.appselfddbx.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.app.CusSelfApp;
import com.jalnerix.appselfddbx.bean.CustInfoVO;
import com.jalnerix.appselfddbx.db.DaoSession;
import com.jalnerix.appselfddbx.db.PolicyInfo;
import com.jalnerix.appselfddbx.db.PolicyInfoDao;
import com.jalnerix.appselfddbx.utils.AesEncryptUtil;

import java.util.List;

/**
 * 保单存取帮助类
 */

public class PolicyHelper {

    /**
     * 查询保单
     */
    public static PolicyInfo getCachePolicyInfo(Context context) {
        DaoSession daoSession = ((CusSelfApp) context.getApplicationContext()).getDaoSession();
        PolicyInfoDao policyDao = daoSession.getPolicyInfoDao();
        List<PolicyInfo> policys = policyDao.loadAll();
        PolicyInfo policyInfo = null;
        // 判断是否存在数据
        if (policys != null && policys.size() > 0) {
            // Only the first loaded row is used, and the other rows are ignored; since
            // insertPolicy always writes id 1, that is the row it maintains.
            policyInfo = policys.get(0);
        }
        return policyInfo;
    }
    
    /**
     * 返回本地存储的保单信息
     */
    public static String getCachePolicyStr(Context context) {
    	String policy = "";
    	if(getCachePolicyInfo(context) != null) {
    		// getCachePolicyInfo is called a second time here, so the table is loaded twice per
    		// call.
    		policy = decryptPolicy(getCachePolicyInfo(context).getPolicy());
    	}
    	return policy;
    }

    /**
     * 返回本地存储的保单信息
     */
    public static CustInfoVO getCachePolicy(Context context) {
    	CustInfoVO custInfoVO = null;
    	String policyStr = getCachePolicyStr(context);
    	// An empty string covers both cases, no row and a row whose stored text was empty, so null
    	// is returned without parsing.
    	if(!TextUtils.isEmpty(policyStr)) {
    		custInfoVO = new Gson().fromJson(policyStr, CustInfoVO.class);
    	}
        return custInfoVO;
    }

    /**
     * 保存保单信息
     */
    public static void insertPolicy(Context context, String policy) {
        DaoSession daoSession = ((CusSelfApp) context.getApplicationContext()).getDaoSession();
        PolicyInfoDao policyDao = daoSession.getPolicyInfoDao();
        String custNo = AccountHelper.getCustNo();
        // 构造当前用户的保单信息
        PolicyInfo policyInfo = new PolicyInfo();
        // With the id fixed at 1, the first save inserts and each later save overwrites that same
        // row.
        policyInfo.setId(1L);
        policyInfo.setCustNo(custNo);
        policyInfo.setPolicy(encryptPolicy(policy));
        if (getCachePolicyInfo(context) == null) {
        	policyDao.insert(policyInfo);
        }else{
        	policyDao.update(policyInfo);
        }
    }
    
    /**
     * 保单信息加密
     */
    public static String encryptPolicy(String policy){
    	// For example, null or "" gives "" and never reaches the cipher, and any other text gives
    	// the cipher output.
    	return !TextUtils.isEmpty(policy) ? AesEncryptUtil.getInstance(CusSelfApp.getInstance()).encrypt(policy) : "";
    }
    
    /**
     * 保单信息解密
     */
    public static String decryptPolicy(String encPolicy){
    	return TextUtils.isEmpty(encPolicy) ? "" : AesEncryptUtil.getInstance(CusSelfApp.getInstance()).decrypt(encPolicy);
    }
}
