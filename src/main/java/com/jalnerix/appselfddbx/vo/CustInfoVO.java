/*
 * A Serializable holder of customer identity, contact, vehicle and policy numbers. It has setters
 * only, so its fields are read through serialisation, not getters.
 */
package com.jalnerix.appselfddbx.vo;

import java.io.Serializable;

/**
 * H5 入参中的客户信息.
 */
public class CustInfoVO implements Serializable {

	/**
	 * A fixed version ID, so deserialisation does not rely on one computed from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private String custName;
	private String custNo;
	private String custNoEncrypt;
	private String identifyNumber;
	private String mobile;
	private String licenseNo;
	private String policyNo;

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public void setCustNo(String custNo) {
		this.custNo = custNo;
	}

	public void setCustNoEncrypt(String custNoEncrypt) {
		this.custNoEncrypt = custNoEncrypt;
	}

	public void setIdentifyNumber(String identifyNumber) {
		this.identifyNumber = identifyNumber;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}
}
