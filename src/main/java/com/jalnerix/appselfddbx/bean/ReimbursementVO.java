/*
 * Bean for one agency agreement. Its name and number are Strings with getters and setters and no
 * checks, so either may be null.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 代理协议.
 */
public class ReimbursementVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String agreementName;
	private String agreementNo;

	public String getAgreementName() {
		return agreementName;
	}

	public void setAgreementName(String agreementName) {
		this.agreementName = agreementName;
	}

	public String getAgreementNo() {
		return agreementNo;
	}

	public void setAgreementNo(String agreementNo) {
		this.agreementNo = agreementNo;
	}
}
