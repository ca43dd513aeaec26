/*
 * Describes one payment record returned by a payment query: check and payment numbers, application
 * number and applicant, amount, coverage start and end dates, source system, insurance and
 * organisation codes, payment window, status and pay flag. Every field is a plain property with a
 * getter and setter, and none is validated.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * Unlike the response wrappers, this type implements Serializable itself and does not extend
 * DataVO, so it cannot be passed where a DataVO is expected.
 */
public class PayInfoQueryVO implements Serializable {
	
	/**
	 * 序列化.
	 */
	private static final long serialVersionUID = 1L;
	
	private String checkNo;
	private String paymentNo;
	private String applicationNo;
	private String applicantName;
	/**
	 * The amount is a boxed Double and may be null; unboxing it into a primitive double without a
	 * check would throw NullPointerException.
	 */
	private Double amount;
	/**
	 * Dates are held as DateVO objects rather than strings, and each setter stores the reference
	 * it is given.
	 */
	private DateVO effectDate;
	private DateVO quitDate;
	private String sourceSystem;
	private String insuranceCode;
	private String comCode;
	/**
	 * The start and end of the payment window are separate fields, and nothing here checks that
	 * the start comes before the end.
	 */
	private DateVO paymentStartTime;
	private DateVO paymentEndTime;
	private String paymentStatus;
	private String payFlag;
	
	public String getCheckNo() {
		return checkNo;
	}
	public void setCheckNo(String checkNo) {
		this.checkNo = checkNo;
	}
	public String getPaymentNo() {
		return paymentNo;
	}
	public void setPaymentNo(String paymentNo) {
		this.paymentNo = paymentNo;
	}
	public String getApplicationNo() {
		return applicationNo;
	}
	public void setApplicationNo(String applicationNo) {
		this.applicationNo = applicationNo;
	}
	public String getApplicantName() {
		return applicantName;
	}
	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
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
	public String getSourceSystem() {
		return sourceSystem;
	}
	public void setSourceSystem(String sourceSystem) {
		this.sourceSystem = sourceSystem;
	}
	public String getInsuranceCode() {
		return insuranceCode;
	}
	public void setInsuranceCode(String insuranceCode) {
		this.insuranceCode = insuranceCode;
	}
	public String getComCode() {
		return comCode;
	}
	public void setComCode(String comCode) {
		this.comCode = comCode;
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
	public String getPaymentStatus() {
		return paymentStatus;
	}
	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}
	public String getPayFlag() {
		return payFlag;
	}
	public void setPayFlag(String payFlag) {
		this.payFlag = payFlag;
	}
	
}
