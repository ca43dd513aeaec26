/*
 * A DataVO subtype, so it can be the data part of a JsonVO; its one field has a setter only.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 查询待支付保费请求：custCode 为客户号，无客户号时为设备 IMEI.
 */
public class CustCodeVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String custCode;

	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}
}
