/*
 * A read-only message entry: its fields have getters but no setters or constructor, so values
 * arrive only through serialisation or reflection.
 */
package com.jalnerix.appselfddbx.vo;

import java.io.Serializable;

/**
 * 消息列表条目；支付通知带投保单号、支付号、校验码和批次号.
 */
public class GetMessVO implements Serializable {

	/**
	 * Fixed version ID for Java serialisation.
	 */
	private static final long serialVersionUID = 1L;

	private String pushTitle;
	private String pushContent;
	private String pushTime;
	private String applicationNo;
	private String paymentNo;
	private String checkNo;
	private String batchNo;

	public String getPushTitle() {
		return pushTitle;
	}

	public String getPushContent() {
		return pushContent;
	}

	public String getPushTime() {
		return pushTime;
	}

	public String getApplicationNo() {
		return applicationNo;
	}

	public String getPaymentNo() {
		return paymentNo;
	}

	public String getCheckNo() {
		return checkNo;
	}

	public String getBatchNo() {
		return batchNo;
	}
}
