/*
 * Carries a claim evaluation request: a report or policy number, a status, the evaluation text and
 * its reason, the customer number and the operator's phone, plus encrypted copies of the report
 * and customer numbers. It is a plain bean with no checks. The plain and encrypted forms are
 * separate fields, and nothing here keeps them in step.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * @ClassName: ReportEvaluationRequestVO
 * @Description: 报案维护VO
 * 
 */
public class ReportEvaluationRequestVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 报案号 或 保单号 */
	private String registNo;

	/** 状态 */
	private String status;

	/** 评价内容 */
	private String describe;

	/** 客户编号 */
	private long custNo;

	/** 操作手机号 */
	private String userCode;
	
	/** 报案号(加密) */
	private String registNoEncrypt;
	
	/** 客户编号(加密) */
	private String custNoEncrypt;
	
	/** 评价原因 */
	private String remark;

	/**
	 * Per its field comment, this may hold either a report number or a policy number, so callers
	 * must know which one they passed.
	 */
	public String getRegistNo() {
		return registNo;
	}

	public void setRegistNo(String registNo) {
		this.registNo = registNo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	/**
	 * custNo is a primitive long, so it reads as 0 when never set, and an unset number can't be
	 * told apart from a zero one.
	 */
	public long getCustNo() {
		return custNo;
	}

	public void setCustNo(long custNo) {
		this.custNo = custNo;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getRegistNoEncrypt() {
		return registNoEncrypt;
	}

	public void setRegistNoEncrypt(String registNoEncrypt) {
		this.registNoEncrypt = registNoEncrypt;
	}

	/**
	 * Setting custNoEncrypt does not change custNo, and setting custNo does not change
	 * custNoEncrypt.
	 */
	public String getCustNoEncrypt() {
		return custNoEncrypt;
	}

	public void setCustNoEncrypt(String custNoEncrypt) {
		this.custNoEncrypt = custNoEncrypt;
	}
	
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
