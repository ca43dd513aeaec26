/*
 * Request data for a report submission, holding customer, vehicle, location, contact, policy and
 * app version details plus submitFlag. All thirteen fields have setters only and stay null unless
 * set.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 报案请求，submitFlag "0" 报案、"1" 其他.
 */
public class SubmitRptRequestVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A boxed Long, so it stays null rather than 0 when no customer number is known.
	 */
	private Long custNo;
	private String custName;
	private String custNoEncrypt;
	private String engineNo;
	private String frameNo;
	/**
	 * Coordinates are Strings, so the caller picks the text form, e.g. "31.23", and nothing checks
	 * the -90 to 90 range.
	 */
	private String latitude;
	private String longitude;
	private String licenceNo;
	private String mobile;
	private String policyNo;
	private String policyNoEncrypt;
	/**
	 * versionCode is text too, not an int.
	 */
	private String versionCode;
	private String submitFlag;

	public void setCustNo(Long custNo) {
		this.custNo = custNo;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public void setCustNoEncrypt(String custNoEncrypt) {
		this.custNoEncrypt = custNoEncrypt;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}

	public void setFrameNo(String frameNo) {
		this.frameNo = frameNo;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLicenceNo(String licenceNo) {
		this.licenceNo = licenceNo;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public void setPolicyNoEncrypt(String policyNoEncrypt) {
		this.policyNoEncrypt = policyNoEncrypt;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setSubmitFlag(String submitFlag) {
		this.submitFlag = submitFlag;
	}
}
