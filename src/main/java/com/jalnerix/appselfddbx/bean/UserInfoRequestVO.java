/*
 * Carries a user request as a plain bean with no checks: the operator's phone, customer number,
 * initial points, device identifier, activation code and an encrypted customer number.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

public class UserInfoRequestVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 操作手机号 */
	private String usercode;

	/** 客户编号 */
	private long custNo;

	/** 初始积分 */
	private String initialIntegral;

	/** 客户端唯一识别码 */
	private String imei;
	
	/** 激活码 */
	private String code;
	
	/** 客户编号(加密)*/
	private String custNoEncrypt;

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	/**
	 * custNo is a primitive long, so it reads as 0 when unset and can't be told apart from a real
	 * zero.
	 */
	public long getCustNo() {
		return custNo;
	}

	public void setCustNo(long custNo) {
		this.custNo = custNo;
	}

	public String getInitialIntegral() {
		return initialIntegral;
	}

	public void setInitialIntegral(String initialIntegral) {
		this.initialIntegral = initialIntegral;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * custNoEncrypt is kept apart from custNo, and nothing here derives one from the other.
	 */
	public String getCustNoEncrypt() {
		return custNoEncrypt;
	}

	public void setCustNoEncrypt(String custNoEncrypt) {
		this.custNoEncrypt = custNoEncrypt;
	}

	@Override
	public String toString() {
		// Prints every field except custNoEncrypt.
		return "UserInfoRequestVO [usercode=" + usercode + ", custNo=" + custNo
				+ ", initialIntegral=" + initialIntegral + ", imei=" + imei
				+ ", code=" + code + "]";
	}

	

}
