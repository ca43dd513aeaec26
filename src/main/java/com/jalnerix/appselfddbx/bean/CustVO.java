/*
 * Bean for one policy with its holder, vehicle, amounts, dates and a list of KindVO cover items.
 * Dates are DateVO objects holding milliseconds, and money values are doubles. Some fields are
 * exposed one way only: policyNoEncrypt has only a getter, while riskCode and useNatureCode have
 * only setters, so this class cannot take in the first or hand back the other two.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 保单信息.
 */
public class CustVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String policyNo;
	private String policyNoEncrypt;
	private String riskCode;
	private String riskCname;
	private String comCde;
	private String appliName;
	private String insuredName;
	private String identifyNumber;
	private String licenseNo;
	private String brandName;
	private String frameNo;
	private String useNatureCode;
	private String useNatureName;
	/**
	 * sumAmount and sumPremium are doubles, so they read 0.0 when unset and can carry binary
	 * rounding, e.g. 0.1 + 0.2 is not exactly 0.3.
	 */
	private double sumAmount;
	private double sumPremium;
	/**
	 * startDate, endDate and enrollDate stay null until set, so check for null before calling
	 * getTime().
	 */
	private DateVO startDate;
	private DateVO endDate;
	private DateVO enrollDate;
	/**
	 * Null until setKindList is called; the setter stores the caller's list itself, so later
	 * changes to that list show up here.
	 */
	private List<KindVO> kindList;

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNoEncrypt() {
		return policyNoEncrypt;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCname() {
		return riskCname;
	}

	public void setRiskCname(String riskCname) {
		this.riskCname = riskCname;
	}

	public String getComCde() {
		return comCde;
	}

	public void setComCde(String comCde) {
		this.comCde = comCde;
	}

	public String getAppliName() {
		return appliName;
	}

	public void setAppliName(String appliName) {
		this.appliName = appliName;
	}

	public String getInsuredName() {
		return insuredName;
	}

	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}

	public String getIdentifyNumber() {
		return identifyNumber;
	}

	public void setIdentifyNumber(String identifyNumber) {
		this.identifyNumber = identifyNumber;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getFrameNo() {
		return frameNo;
	}

	public void setFrameNo(String frameNo) {
		this.frameNo = frameNo;
	}

	public void setUseNatureCode(String useNatureCode) {
		this.useNatureCode = useNatureCode;
	}

	public String getUseNatureName() {
		return useNatureName;
	}

	public void setUseNatureName(String useNatureName) {
		this.useNatureName = useNatureName;
	}

	public double getSumAmount() {
		return sumAmount;
	}

	public void setSumAmount(double sumAmount) {
		this.sumAmount = sumAmount;
	}

	public double getSumPremium() {
		return sumPremium;
	}

	public void setSumPremium(double sumPremium) {
		this.sumPremium = sumPremium;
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

	public DateVO getEnrollDate() {
		return enrollDate;
	}

	public void setEnrollDate(DateVO enrollDate) {
		this.enrollDate = enrollDate;
	}

	/**
	 * Returns the stored list reference, not a copy, so callers can change this policy's items
	 * through it.
	 */
	public List<KindVO> getKindList() {
		return kindList;
	}

	public void setKindList(List<KindVO> kindList) {
		this.kindList = kindList;
	}
}
