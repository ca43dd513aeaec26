/*
 * Carries a referrer or sales record as a plain bean with no checks: a referral code, customer
 * number, type flag, phone number, initial points, device identifier and an encrypted customer
 * number.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

public class SalesManVO extends DataVO implements Serializable {

	/**
	 * This is a fixed serial version, and changing it makes previously serialized forms fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 7927360999580421565L;

	/** 推荐码 */
	private String code;

	/** 客户编号 */
	private Long custNo;

	/** 类型 */
	private String flag;

	/** usercode客户手机号 */
	private String usercode;

	/** 初始积分 */
	private String initialIntegral;
	
	/** 手机客户端唯一识别码 */
	private String imei;
	
	/** 客户编号加密*/
	private String custNoEncrypt;

	
	@Override
	public String toString() {
		// Leaves custNoEncrypt out of the text. The other fields print in a different order from
		// their declarations, as null where unset.
		return "SalesManVO [code=" + code + ", custNo=" + custNo + ", flag="
				+ flag + ", imei=" + imei + ", initialIntegral=" + initialIntegral
				+ ", usercode=" + usercode + "]";
	}


	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Unlike UserInfoRequestVO, custNo here is a boxed Long, so it stays null until set.
	 */
	public Long getCustNo() {
		return custNo;
	}

	public void setCustNo(Long custNo) {
		this.custNo = custNo;
	}


	public String getFlag() {
		return flag;
	}


	public void setFlag(String flag) {
		this.flag = flag;
	}


	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * Initial points are stored as text, not as a number.
	 */
	public String getInitialIntegral() {
		return initialIntegral;
	}


	public void setInitialIntegral(String initialIntegral) {
		this.initialIntegral = initialIntegral;
	}


	public String getUsercode() {
		return usercode;
	}


	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}


	public String getCustNoEncrypt() {
		return custNoEncrypt;
	}


	public void setCustNoEncrypt(String custNoEncrypt) {
		this.custNoEncrypt = custNoEncrypt;
	}

	
	
}
