/*
 * Plain bean for one customer row: six String fields, each with a getter and setter and no checks,
 * so any of them may be null.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 客户经理名下客户.
 */
public class CustListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String custCode;
	private String custName;
	/**
	 * A String, not a DateVO, so its format is whatever the sender supplies.
	 */
	private String instalDate;
	private String licenceNo;
	private String mobile;
	private String policyTailNo;

	public String getCustCode() {
		return custCode;
	}

	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public String getInstalDate() {
		return instalDate;
	}

	public void setInstalDate(String instalDate) {
		this.instalDate = instalDate;
	}

	public String getLicenceNo() {
		return licenceNo;
	}

	public void setLicenceNo(String licenceNo) {
		this.licenceNo = licenceNo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPolicyTailNo() {
		return policyTailNo;
	}

	public void setPolicyTailNo(String policyTailNo) {
		this.policyTailNo = policyTailNo;
	}
}
