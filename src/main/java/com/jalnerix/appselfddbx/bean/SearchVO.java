/*
 * Bean for one claim case: report, policy and plate numbers, report date, insured name, statuses,
 * a check flag and the policy period. Dates here are java.util.Date, unlike the DateVO used
 * elsewhere. insuredName, policyStatus, rptStatus, startDate and endDate have setters only, so
 * this class never returns them.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 案件信息：报案号、保单、车牌、日期与状态
 */
public class SearchVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String registNo;
	private String policyNo;
	private String licenceNo;
	/**
	 * A mutable Date; the getter returns the stored object itself, so changing it changes this
	 * case's report date.
	 */
	private Date reportDate;
	private String insuredName;
	private String policyStatus;
	private String rptStatus;
	private String selfCheck;
	private Date startDate;
	private Date endDate;

	public String getRegistNo() {
		return registNo;
	}

	public void setRegistNo(String registNo) {
		this.registNo = registNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getLicenceNo() {
		return licenceNo;
	}

	public void setLicenceNo(String licenceNo) {
		this.licenceNo = licenceNo;
	}

	public Date getReportDate() {
		return reportDate;
	}

	public void setReportDate(Date reportDate) {
		this.reportDate = reportDate;
	}

	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}

	public void setPolicyStatus(String policyStatus) {
		this.policyStatus = policyStatus;
	}

	public void setRptStatus(String rptStatus) {
		this.rptStatus = rptStatus;
	}

	public String getSelfCheck() {
		return selfCheck;
	}

	public void setSelfCheck(String selfCheck) {
		this.selfCheck = selfCheck;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
