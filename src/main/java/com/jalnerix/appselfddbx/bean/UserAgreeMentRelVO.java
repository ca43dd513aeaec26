/*
 * Serializable DataVO that links one user to an agent, a business source and an agreement, each
 * stored as a code plus a display name. No logic joins a code to its name, so callers must set
 * both members of each pair to keep them consistent.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 业务员与代理人、业务来源、代理协议的绑定.
 */
public class UserAgreeMentRelVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * userCode and userName have setters only and cannot be read back through this class.
	 */
	private String userCode;
	private String userName;
	private String agentCode;
	private String agentName;
	/**
	 * The business source code has a setter only, while its name can also be read back with a
	 * getter.
	 */
	private String businessSourceCode;
	private String businessSourceName;
	/**
	 * agreementNo and agreementName are independent fields, so setting one leaves the other
	 * unchanged.
	 */
	private String agreementNo;
	private String agreementName;

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAgentCode() {
		return agentCode;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public void setBusinessSourceCode(String businessSourceCode) {
		this.businessSourceCode = businessSourceCode;
	}

	public String getBusinessSourceName() {
		return businessSourceName;
	}

	public void setBusinessSourceName(String businessSourceName) {
		this.businessSourceName = businessSourceName;
	}

	public String getAgreementNo() {
		return agreementNo;
	}

	public void setAgreementNo(String agreementNo) {
		this.agreementNo = agreementNo;
	}

	public String getAgreementName() {
		return agreementName;
	}

	public void setAgreementName(String agreementName) {
		this.agreementName = agreementName;
	}
}
