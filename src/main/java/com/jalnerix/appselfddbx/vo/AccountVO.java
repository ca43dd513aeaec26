/*
 * Holds the signed-in customer's identity, contact, vehicle and policy numbers. It is a plain bean
 * of private fields with getters and setters, which Gson fills and reads by field name.
 */
package com.jalnerix.appselfddbx.vo;

/**
 * 登录账户信息，以 Gson JSON 存于加密配置.
 */
public class AccountVO {

	private String custNo;
	/**
	 * Kept apart from custNo; nothing in this class derives one from the other.
	 */
	private String custNoEncrypt;
	private String custName;
	private String mobile;
	private String identifyNumber;
	private String licenseNo;
	private String policyNo;
	/**
	 * Kept apart from policyNo; neither value is checked here.
	 */
	private String registerPolicyNo;

	public String getCustNo() {
		return custNo;
	}

	public void setCustNo(String custNo) {
		this.custNo = custNo;
	}

	public String getCustNoEncrypt() {
		return custNoEncrypt;
	}

	public void setCustNoEncrypt(String custNoEncrypt) {
		this.custNoEncrypt = custNoEncrypt;
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getIdentifyNumber() {
		return identifyNumber;
	}

	public void setIdentifyNumber(String identifyNumber) {
		this.identifyNumber = identifyNumber;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getRegisterPolicyNo() {
		return registerPolicyNo;
	}

	public void setRegisterPolicyNo(String registerPolicyNo) {
		this.registerPolicyNo = registerPolicyNo;
	}
}
