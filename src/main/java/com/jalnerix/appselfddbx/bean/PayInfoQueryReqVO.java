/*
 * Request data that names a payment by its application, payment and check numbers. All three have
 * setters only and stay null unless set.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 支付信息查询请求.
 */
public class PayInfoQueryReqVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String applicationNo;
	private String paymentNo;
	private String checkNo;

	public void setApplicationNo(String applicationNo) {
		this.applicationNo = applicationNo;
	}

	public void setPaymentNo(String paymentNo) {
		this.paymentNo = paymentNo;
	}

	public void setCheckNo(String checkNo) {
		this.checkNo = checkNo;
	}
}
