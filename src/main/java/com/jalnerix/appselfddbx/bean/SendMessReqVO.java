/*
 * Request data with application, check and payment numbers, a customer number and a user code, all
 * setter-only Strings. custNo is text here, unlike the Long used in other requests.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 客户经理向客户发送支付通知请求.
 */
public class SendMessReqVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String applicationNo;
	private String checkNo;
	private String paymentNo;
	private String custNo;
	private String userCode;

	public void setApplicationNo(String applicationNo) {
		this.applicationNo = applicationNo;
	}

	public void setCheckNo(String checkNo) {
		this.checkNo = checkNo;
	}

	public void setPaymentNo(String paymentNo) {
		this.paymentNo = paymentNo;
	}

	public void setCustNo(String custNo) {
		this.custNo = custNo;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
}
