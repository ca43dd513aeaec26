/*
 * Holds one policy's details as a plain bean: policy number, start and end dates as DateVO, branch
 * code, risk code, applicant name, amount, insurance name and an encrypted copy of the policy
 * number. Every field is read and written through a paired getter and setter, with no checks. Only
 * policyNo starts as an empty string, so all other fields are null until set. The plain and
 * encrypted policy numbers are separate fields, and nothing here keeps them in step.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * @ClassName: PolicyInfoVO
 * @Description: 过保信息
 * 
 */
public class PolicyInfoVO extends VOBase implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 保单号码 */
	private String policyNo = "";

	/** 起保日期 */
	private DateVO startDate;

	/** 终保日期 */
	private DateVO endDate;

	/** 机构代码 */
	private String comCde;

	/** 险种代码 */
	private String riskCode;

	/** 投保人名称 */
	private String appliName;

	/** 金额 */
	private String sumAmount;
	
	/** 险种名称 */
	private String insuranceName;
	
	/** 保单号码(加密) */
	private String policyNoEncrypt;
	
	/**
	 * A fresh instance returns an empty string rather than null, unless setPolicyNo was given
	 * null.
	 */
	public String getPolicyNo() {
		return policyNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public DateVO getStartDate() {
		return startDate;
	}

	public void setStartDate(DateVO startDate) {
		this.startDate = startDate;
	}

	public DateVO getEndDate() {
		return endDate;
	}

	public void setEndDate(DateVO endDate) {
		this.endDate = endDate;
	}

	public String getComCde() {
		return comCde;
	}

	public void setComCde(String comCde) {
		this.comCde = comCde;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getAppliName() {
		return appliName;
	}

	public void setAppliName(String appliName) {
		this.appliName = appliName;
	}

	/**
	 * The amount is kept as text, so any parsing or formatting as a number is left to callers.
	 */
	public String getSumAmount() {
		return sumAmount;
	}

	public void setSumAmount(String sumAmount) {
		this.sumAmount = sumAmount;
	}

	public String getInsuranceName() {
		return insuranceName;
	}

	public void setInsuranceName(String insuranceName) {
		this.insuranceName = insuranceName;
	}

	public String getPolicyNoEncrypt() {
		return policyNoEncrypt;
	}

	public void setPolicyNoEncrypt(String policyNoEncrypt) {
		this.policyNoEncrypt = policyNoEncrypt;
	}
	
	@Override
	public String toString() {
		// Prints every field, including policyNoEncrypt. The dates print through DateVO's own
		// toString, or as null when unset.
		return "PolicyInfoVO [policyNo=" + policyNo + ", startDate=" + startDate
				+ ", endDate=" + endDate + ", comCde=" + comCde + ", riskCode="
				+ riskCode + ", appliName=" + appliName + ", sumAmount="
				+ sumAmount + ", insuranceName=" + insuranceName
				+ ", policyNoEncrypt=" + policyNoEncrypt + "]";
	}

}
