/*
 * Collects every input a customer-number lookup request may carry: registration and customer type,
 * identity, policy and licence numbers, verification code, device and app details, sharing-user
 * details, a risk flag, and encrypted copies of the customer number and device id. Only queryType
 * is a primitive int; every other field is a string that stays null until set. Nothing here checks
 * which fields a given query type needs, so that is left to the code that reads the object.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 类描述:查询客户号信息Request.
 * 
 *
 */
public class PerCustNoSearchRequestVO extends DataVO implements Serializable {

	/**
	 * 序列化.
	 */
	private static final long serialVersionUID = 1L;

	private String registType; // 注册方式

	private String custType;// 客户类型

	private String custNo;// 客户号

	private String clsLevel;// 级别

	/**
	 * As a primitive int, queryType defaults to 0 when never set, so 0 cannot be told apart from
	 * an unset value.
	 */
	private int queryType; // 查询类型

	/**
	 * mobile and userMobile are separate fields with no link between them, so a reader must use
	 * the one its own flow fills in.
	 */
	private String mobile; // 手机号

	private String custName;// 客户姓名

	private String identifyType;// 证件类型

	private String identifyNumber;// 证件号

	private String policyNo;// 保单号

	private String licenceNo;// 牌照号

	private String role;// 角色

	/**
	 * The verification code is stored as sent, with no length or format check here.
	 */
	private String authNum;// 验证码

	private String versionCode;// 版本

	/**
	 * imei and imeiAes are set independently, and nothing here derives the encrypted form from the
	 * plain one.
	 */
	private String imei;// 手机唯一编码

	private String deviceOs;// 设备系统

	private String osVersion;// 系统版本

	private String devicemodel;// 手机型号

	private String checkNo;//付款人账户

	private String usercode;// 农行号

	private String comCode;// 机构代码

	private String userMobile;// 微信号码
	
	/**
	 * The four fromUser fields describe the sharing user; each stays null unless set, so any
	 * subset of them may be missing.
	 */
	private String fromUserMobile;//分享人手机号码
	
	private String fromUserCode;//分享人农行号
	
	private String fromUserName;//分享人姓名
	
	private String fromUserIdentity;//分享人身份
	
	private String flag;//风控标识
	
	/**
	 * custNoEncrypt sits beside custNo without any derivation here, so the two can disagree if a
	 * caller sets only one of them.
	 */
	private String custNoEncrypt;//加密客户号
	
	private String imeiAes;  //加密imei
	
	/**
	 * The accessors are not in field order, and getUsercode and setUsercode keep the lowercase c,
	 * so the bean property is named usercode.
	 */
	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public int getQueryType() {
		return queryType;
	}

	public void setQueryType(int queryType) {
		this.queryType = queryType;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public String getIdentifyType() {
		return identifyType;
	}

	public void setIdentifyType(String identifyType) {
		this.identifyType = identifyType;
	}

	public String getIdentifyNumber() {
		return identifyNumber;
	}

	public void setIdentifyNumber(String identifyNumber) {
		this.identifyNumber = identifyNumber;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getLicenceNo() {
		return licenceNo;
	}

	public void setLicenceNo(String licenceNo) {
		this.licenceNo = licenceNo;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getAuthNum() {
		return authNum;
	}

	public void setAuthNum(String authNum) {
		this.authNum = authNum;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getRegistType() {
		return registType;
	}

	public void setRegistType(String registType) {
		this.registType = registType;
	}

	public String getCustType() {
		return custType;
	}

	public void setCustType(String custType) {
		this.custType = custType;
	}

	public String getCustNo() {
		return custNo;
	}

	public void setCustNo(String custNo) {
		this.custNo = custNo;
	}

	public String getClsLevel() {
		return clsLevel;
	}

	public void setClsLevel(String clsLevel) {
		this.clsLevel = clsLevel;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getDeviceOs() {
		return deviceOs;
	}

	public void setDeviceOs(String deviceOs) {
		this.deviceOs = deviceOs;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	/**
	 * getDevicemodel keeps the lowercase m, so the bean property is devicemodel, not deviceModel.
	 */
	public String getDevicemodel() {
		return devicemodel;
	}

	public void setDevicemodel(String devicemodel) {
		this.devicemodel = devicemodel;
	}

	public String getCheckNo() {
		return checkNo;
	}

	public void setCheckNo(String checkNo) {
		this.checkNo = checkNo;
	}

	public String getComCode() {
		return comCode;
	}

	public void setComCode(String comCode) {
		this.comCode = comCode;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public String getFromUserMobile() {
		return fromUserMobile;
	}

	public void setFromUserMobile(String fromUserMobile) {
		this.fromUserMobile = fromUserMobile;
	}

	public String getFromUserCode() {
		return fromUserCode;
	}

	public void setFromUserCode(String fromUserCode) {
		this.fromUserCode = fromUserCode;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public String getFromUserIdentity() {
		return fromUserIdentity;
	}

	public void setFromUserIdentity(String fromUserIdentity) {
		this.fromUserIdentity = fromUserIdentity;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getCustNoEncrypt() {
		return custNoEncrypt;
	}

	public void setCustNoEncrypt(String custNoEncrypt) {
		this.custNoEncrypt = custNoEncrypt;
	}

	public String getImeiAes() {
		return imeiAes;
	}

	public void setImeiAes(String imeiAes) {
		this.imeiAes = imeiAes;
	}
	
	
}
