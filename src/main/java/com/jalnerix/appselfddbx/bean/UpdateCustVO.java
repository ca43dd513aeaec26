/*
 * Serializable DataVO that holds one customer record together with the staff and organisation
 * fields attached to it. It has no logic of its own: each field keeps whatever the last setter
 * stored and stays null until set. The fromUser fields form a second identity, separate from the
 * usercode, userName and userMobile trio, so setting one group never changes the other.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 会员信息：初始化/更新请求，也是 UpdateCustRespVO 的 custInfo.
 */
public class UpdateCustVO extends DataVO implements Serializable {

	/**
	 * Fixed serial version, so serialized objects stay compatible only while the field layout is
	 * unchanged; change it if fields change incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Customer number held as a Long, unlike the String custNo in UpdateUserComcodeReqVO; null
	 * means it was never set.
	 */
	private Long custNo;
	/**
	 * Encrypted form of the customer number, stored beside custNo; nothing in this class keeps the
	 * two values in step.
	 */
	private String custNoEncrypt;
	private String imei;
	private String custName;
	private String identifyNumber;
	private String custMobile;
	private String licenceNo;
	/**
	 * Flag kept as a String, and its value is not checked here.
	 */
	private String newFlag;
	/**
	 * comCode and comName are set and read independently, so nothing ties a code to its name.
	 */
	private String comCode;
	private String comName;
	private String usercode;
	private String userName;
	private String userMobile;
	/**
	 * First field of the fromUser group, which is filled separately from the usercode fields
	 * above.
	 */
	private String fromUserCode;
	private String fromUserName;
	private String fromUserIdentity;

	public void setCustNo(Long custNo) {
		this.custNo = custNo;
	}

	public void setCustNoEncrypt(String custNoEncrypt) {
		this.custNoEncrypt = custNoEncrypt;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public String getIdentifyNumber() {
		return identifyNumber;
	}

	public void setIdentifyNumber(String identifyNumber) {
		this.identifyNumber = identifyNumber;
	}

	public void setCustMobile(String custMobile) {
		this.custMobile = custMobile;
	}

	public String getLicenceNo() {
		return licenceNo;
	}

	public void setLicenceNo(String licenceNo) {
		this.licenceNo = licenceNo;
	}

	public void setNewFlag(String newFlag) {
		this.newFlag = newFlag;
	}

	public String getComCode() {
		return comCode;
	}

	public void setComCode(String comCode) {
		this.comCode = comCode;
	}

	public String getComName() {
		return comName;
	}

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

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public String getFromUserCode() {
		return fromUserCode;
	}

	public void setFromUserCode(String fromUserCode) {
		this.fromUserCode = fromUserCode;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public String getFromUserIdentity() {
		return fromUserIdentity;
	}

	public void setFromUserIdentity(String fromUserIdentity) {
		this.fromUserIdentity = fromUserIdentity;
	}
}
