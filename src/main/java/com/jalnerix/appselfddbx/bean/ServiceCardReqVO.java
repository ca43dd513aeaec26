/*
 * Request data carrying a customer number and a card serial number, both Strings with setters only
 * that stay null unless set.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 服务卡查询/激活请求.
 */
public class ServiceCardReqVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String custNo;
	private String serialNo;

	public void setCustNo(String custNo) {
		this.custNo = custNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}
}
