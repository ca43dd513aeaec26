/*
 * Bean for one service card: serial number, card number, plate, status and a validity period as
 * DateVO. Each field has a getter and setter, with no checks on status.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 服务卡信息，status 为 "1"~"5".
 */
public class ServiceCardVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String serialNo;
	private String illegalCardNo;
	private String licenseNo;
	/**
	 * Held as text, e.g. "3"; nothing here enforces the range.
	 */
	private String status;
	/**
	 * Named starDate, with getStarDate and setStarDate; callers must use that spelling.
	 */
	private DateVO starDate;
	private DateVO endDate;

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getIllegalCardNo() {
		return illegalCardNo;
	}

	public void setIllegalCardNo(String illegalCardNo) {
		this.illegalCardNo = illegalCardNo;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public DateVO getStarDate() {
		return starDate;
	}

	public void setStarDate(DateVO starDate) {
		this.starDate = starDate;
	}

	public DateVO getEndDate() {
		return endDate;
	}

	public void setEndDate(DateVO endDate) {
		this.endDate = endDate;
	}
}
