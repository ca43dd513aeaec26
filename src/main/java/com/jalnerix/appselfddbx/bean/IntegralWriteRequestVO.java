/*
 * Request data for recording points, usable as the data part of a JsonVO; every field has only a
 * setter.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 积分记录请求，custNo 未设置时不发送.
 */
public class IntegralWriteRequestVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A boxed Long rather than a long, so it stays null instead of 0 when no customer number is
	 * known.
	 */
	private Long custNo;
	private String imei;
	private String flag;
	private String insureType;
	private String mobile;
	private String userCode;
	private String phone;

	public void setCustNo(Long custNo) {
		this.custNo = custNo;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setInsureType(String insureType) {
		this.insureType = insureType;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
