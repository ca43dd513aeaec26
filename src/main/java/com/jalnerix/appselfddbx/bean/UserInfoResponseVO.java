/*
 * Serializable DataVO describing one user: a code, a name, two organisation code and name pairs, a
 * mobile and a phone number, and a status string. Apart from the cases noted on the fields, each
 * value is read and written through plain accessors.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 客户经理信息，validstatus "1" 为有效.
 */
public class UserInfoResponseVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String usercode;
	private String userName;
	/**
	 * comcode/comCName and makeComcode/makeComCName are separate pairs; only the first pair has
	 * getters in this class.
	 */
	private String comcode;
	private String comCName;
	private String mobile;
	private String telPhone;
	private String makeComcode;
	private String makeComCName;
	/**
	 * Status compared as a String, so it must match the text exactly; it has a getter but no
	 * setter in this class.
	 */
	private String validstatus;

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getComcode() {
		return comcode;
	}

	public void setComcode(String comcode) {
		this.comcode = comcode;
	}

	public String getComCName() {
		return comCName;
	}

	public void setComCName(String comCName) {
		this.comCName = comCName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTelPhone() {
		return telPhone;
	}

	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}

	public void setMakeComcode(String makeComcode) {
		this.makeComcode = makeComcode;
	}

	public void setMakeComCName(String makeComCName) {
		this.makeComCName = makeComCName;
	}

	public String getValidstatus() {
		return validstatus;
	}
}
