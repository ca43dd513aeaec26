/*
 * Request data for a complaint or claim-material mail. It holds the report number, type, customer
 * contact details, agreement, company, message, company code, check flag and registNoEncrypt. All
 * twelve fields have setters only and stay null unless set.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 投诉/索赔材料邮件请求.
 */
public class SendMailRequestVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String rptNo;
	/**
	 * type is a free String; nothing here limits it to known values.
	 */
	private String type;
	private String custName;
	private String gender;
	/**
	 * Neither mobile nor email is checked for format here.
	 */
	private String mobile;
	private String email;
	private String agreementNo;
	private String companyName;
	private String message;
	private String comCde;
	private String selfCheck;
	private String registNoEncrypt;

	public void setRptNo(String rptNo) {
		this.rptNo = rptNo;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setAgreementNo(String agreementNo) {
		this.agreementNo = agreementNo;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setComCde(String comCde) {
		this.comCde = comCde;
	}

	public void setSelfCheck(String selfCheck) {
		this.selfCheck = selfCheck;
	}

	public void setRegistNoEncrypt(String registNoEncrypt) {
		this.registNoEncrypt = registNoEncrypt;
	}
}
