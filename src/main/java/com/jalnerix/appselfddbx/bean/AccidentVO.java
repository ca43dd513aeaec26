package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * Entry type of ClaimSearchByPolicyResponseVO's accident list. All fields start null and change
 * only through the setters, with no checks in this class.
 */
public class AccidentVO extends VOBase implements Serializable{
    
	private static final long serialVersionUID = 1L;
	//报案号
    private String registNo;
    

    //保单号
    private String policyNo;

    //保险人
    private String insuredName;

    private String licenceNo;
    //报案时间
    private DateVO reportDate;

    private String selfCheck;
    
    //案件状态
    private String rptStatus;
    //出事时间
    private DateVO dmgTm;
    //出事地点
    private String dmgAddress;
    
    
    private String status;
    
    /**
     * Stored alongside registNo, but this class never derives one from the other, so the caller
     * must set both.
     */
    private String registNoEncrypt;

    
    /**
	 * @return the registNo
	 */
	public String getRegistNo() {
		return registNo;
	}

	/**
	 * @param registNo the registNo to set
	 */
	public void setRegistNo(String registNo) {
		this.registNo = registNo;
	}

	/**
	 * @return the policyNo
	 */
	public String getPolicyNo() {
		return policyNo;
	}

	/**
	 * @param policyNo the policyNo to set
	 */
	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	/**
	 * @return the insuredName
	 */
	public String getInsuredName() {
		return insuredName;
	}

	/**
	 * @param insuredName the insuredName to set
	 */
	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}

	/**
	 * @return the licenceNo
	 */
	public String getLicenceNo() {
		return licenceNo;
	}

	/**
	 * @param licenceNo the licenceNo to set
	 */
	public void setLicenceNo(String licenceNo) {
		this.licenceNo = licenceNo;
	}

	/**
	 * @return the selfCheck
	 */
	public String getSelfCheck() {
		return selfCheck;
	}

	/**
	 * @param selfCheck the selfCheck to set
	 */
	public void setSelfCheck(String selfCheck) {
		this.selfCheck = selfCheck;
	}

	/**
	 * @return the rptStatus
	 */
	public String getRptStatus() {
		return rptStatus;
	}

	/**
	 * @param rptStatus the rptStatus to set
	 */
	public void setRptStatus(String rptStatus) {
		this.rptStatus = rptStatus;
	}

	/**
	 * @return the dmgAddress
	 */
	public String getDmgAddress() {
		return dmgAddress;
	}

	/**
	 * @param dmgAddress the dmgAddress to set
	 */
	public void setDmgAddress(String dmgAddress) {
		this.dmgAddress = dmgAddress;
	}
	
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	

	/**
	 * @return the registNoEncrypt
	 */
	public String getRegistNoEncrypt() {
		return registNoEncrypt;
	}

	/**
	 * @param registNoEncrypt the registNoEncrypt to set
	 */
	public void setRegistNoEncrypt(String registNoEncrypt) {
		this.registNoEncrypt = registNoEncrypt;
	}

	public DateVO getReportDate() {
		return reportDate;
	}

	public void setReportDate(DateVO reportDate) {
		this.reportDate = reportDate;
	}

	public DateVO getDmgTm() {
		return dmgTm;
	}

	public void setDmgTm(DateVO dmgTm) {
		this.dmgTm = dmgTm;
	}

	/** 由毫秒日期设置报案时间与出险时间（其他版本的报案列表解析） */
	public void setReportDate(java.util.Date reportDate) {
		this.reportDate = new DateVO();
		this.reportDate.setTime(reportDate.getTime());
	}

	public void setDmgTm(java.util.Date dmgTm) {
		this.dmgTm = new DateVO();
		this.dmgTm.setTime(dmgTm.getTime());
	}

	@Override
	public String toString() {
		// Prints every field, including insuredName, policyNo and registNo, so any log of this
		// object carries those values. An unset field prints as "null".
		return "AccidentVO [registNo=" + registNo + ", policyNo=" + policyNo + ", insuredName=" + insuredName
				+ ", licenceNo=" + licenceNo + ", reportDate=" + reportDate + ", selfCheck=" + selfCheck + ", rptStatus="
				+ rptStatus + ", dmgTm=" + dmgTm + ", dmgAddress=" + dmgAddress + ", status=" + status
				+ ", registNoEncrypt=" + registNoEncrypt + "]";
	}

	
    
    
}
