/*
 * Holds one customer record as seven string fields, each with a plain getter and setter and no
 * logic between them.
 */
package com.jalnerix.appselfddbx.server.bean;

/**
 * 客户注册信息
 */
public class TmblSelfCustMainVO {
	/**
	 * No field here has a default, so each getter returns null until its setter runs, whereas the
	 * picture and task beans start their strings as empty.
	 */
	private String custNo;
	private String xmlRegist;
	private String xmlRpt;
	private String xmlPly;
	private String xmlAccount;
	private String authNum;
	private String createTm;

	public String getCustNo() {
		return custNo;
	}

	public void setCustNo(String custNo) {
		this.custNo = custNo;
	}

	public String getXmlRegist() {
		return xmlRegist;
	}

	public void setXmlRegist(String xmlRegist) {
		this.xmlRegist = xmlRegist;
	}

	public String getXmlRpt() {
		return xmlRpt;
	}

	public void setXmlRpt(String xmlRpt) {
		this.xmlRpt = xmlRpt;
	}

	public String getXmlPly() {
		return xmlPly;
	}

	public void setXmlPly(String xmlPly) {
		this.xmlPly = xmlPly;
	}

	public String getXmlAccount() {
		return xmlAccount;
	}

	public void setXmlAccount(String xmlAccount) {
		this.xmlAccount = xmlAccount;
	}

	public String getAuthNum() {
		return authNum;
	}

	public void setAuthNum(String authNum) {
		this.authNum = authNum;
	}

	public String getCreateTm() {
		return createTm;
	}

	public void setCreateTm(String createTm) {
		this.createTm = createTm;
	}

}
