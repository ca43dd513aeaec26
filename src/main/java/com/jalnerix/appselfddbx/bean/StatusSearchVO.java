/*
 * Holds a policy number, whether its case is closed and an encrypted copy of the policy number.
 * Unlike its neighbours, it implements only Serializable and extends no base class.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * @ClassName: StatusSearchVO
 * @Description: 车响应
 * 
 */
public class StatusSearchVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 保单号码 */
	private String policyNo;

	/** 是否结案 */
	private String isEndCase;
	
	/** 保单号码（加密） */
	private String policyNoEncrypt;
	
	public String getPolicyNo() {
		return policyNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	/**
	 * The closed-case flag is a string, not a boolean, so its allowed values are set by callers.
	 */
	public String getIsEndCase() {
		return isEndCase;
	}

	public void setIsEndCase(String isEndCase) {
		this.isEndCase = isEndCase;
	}

	public String getPolicyNoEncrypt() {
		return policyNoEncrypt;
	}

	public void setPolicyNoEncrypt(String policyNoEncrypt) {
		this.policyNoEncrypt = policyNoEncrypt;
	}

	

}
