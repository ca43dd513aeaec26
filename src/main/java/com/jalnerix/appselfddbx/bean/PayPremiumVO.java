/*
 * Holds one premium-payment record: an integer id, application and payment numbers, amount,
 * coverage and payment-window dates, check number, status, customer and user codes, creation time,
 * pay flag and batch number. All fields are plain properties, and toString writes every one of
 * them in declaration order.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

public class PayPremiumVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The id is a primitive int, so a record whose id was never set reports 0 rather than null.
	 */
	private int id;
	private String applicationNo;
	/**
	 * Boxed Double, so null means no amount was given, and toString then prints the word null.
	 */
	private Double amount;
	private DateVO effectDate;
	private DateVO quitDate;
	private DateVO paymentStartTime;
	private DateVO paymentEndTime;
	private String paymentNo;
	private String checkNo;
	private String paymentStatus;
	private String custCode;
	private String userCode;
	/**
	 * createTime is a DateVO like the other dates, so its printed form in toString comes from
	 * DateVO's own toString.
	 */
	private DateVO createTime;
	private String payFlag;
	/**
	 * The batch number is a plain string and is not tied to id or paymentNo by any check here.
	 */
	private String batchNo;
	
	@Override
	public String toString() {
		// String concatenation applies String.valueOf to each field, so null fields print as null
		// instead of throwing, and the DateVO fields show whatever DateVO.toString returns.
		return "PayPremiumVO [id=" + id + ", applicationNo=" + applicationNo
				+ ", amount=" + amount + ", effectDate=" + effectDate
				+ ", quitDate=" + quitDate + ", paymentStartTime="
				+ paymentStartTime + ", paymentEndTime=" + paymentEndTime
				+ ", paymentNo=" + paymentNo + ", checkNo=" + checkNo
				+ ", paymentStatus=" + paymentStatus + ", custCode=" + custCode
				+ ", userCode=" + userCode + ", createTime=" + createTime
				+ ", payFlag=" + payFlag + ", batchNo=" + batchNo + "]";
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getApplicationNo() {
		return applicationNo;
	}
	public void setApplicationNo(String applicationNo) {
		this.applicationNo = applicationNo;
	}
	public Double getAmount() {
		return amount;
	}
	public void setAmount(Double amount) {
		this.amount = amount;
	}
	public DateVO getEffectDate() {
		return effectDate;
	}
	public void setEffectDate(DateVO effectDate) {
		this.effectDate = effectDate;
	}
	public DateVO getQuitDate() {
		return quitDate;
	}
	public void setQuitDate(DateVO quitDate) {
		this.quitDate = quitDate;
	}
	public DateVO getPaymentStartTime() {
		return paymentStartTime;
	}
	public void setPaymentStartTime(DateVO paymentStartTime) {
		this.paymentStartTime = paymentStartTime;
	}
	public DateVO getPaymentEndTime() {
		return paymentEndTime;
	}
	public void setPaymentEndTime(DateVO paymentEndTime) {
		this.paymentEndTime = paymentEndTime;
	}
	public String getPaymentNo() {
		return paymentNo;
	}
	public void setPaymentNo(String paymentNo) {
		this.paymentNo = paymentNo;
	}
	public String getCheckNo() {
		return checkNo;
	}
	public void setCheckNo(String checkNo) {
		this.checkNo = checkNo;
	}
	public String getPaymentStatus() {
		return paymentStatus;
	}
	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}
	public String getCustCode() {
		return custCode;
	}
	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public DateVO getCreateTime() {
		return createTime;
	}
	public void setCreateTime(DateVO createTime) {
		this.createTime = createTime;
	}
	public String getPayFlag() {
		return payFlag;
	}
	public void setPayFlag(String payFlag) {
		this.payFlag = payFlag;
	}
	public String getBatchNo() {
		return batchNo;
	}
	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}
	
}
