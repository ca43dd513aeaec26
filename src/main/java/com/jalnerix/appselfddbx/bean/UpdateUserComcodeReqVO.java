/*
 * Serializable DataVO request carrying a device IMEI and a customer number as a String; both are
 * set only through setters and stay null until then.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 更新客户经理机构请求.
 */
public class UpdateUserComcodeReqVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imei;
	private String custNo;

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setCustNo(String custNo) {
		this.custNo = custNo;
	}
}
