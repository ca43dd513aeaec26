/*
 * Holds a pre-registration record as two numeric ids and eight strings, the strings defaulting to
 * empty so they read as "" until set.
 */
package com.jalnerix.appselfddbx.server.bean;

/**
 * 预注册
 * 
 */
public class TmblSelfPreregistVO {
	/**
	 * custId is an int and custNo a long; both start at 0, so a 0 cannot be told apart from a
	 * value that was never set.
	 */
	private int custId;

	/**
	 * custNo is a long here but a String in TmblSelfCustMainVO, so moving it between the two beans
	 * needs an explicit conversion such as String.valueOf.
	 */
	private long custNo;

	private String custType = ""; // 注册类型

	private String custName = "";

	private String custMobile = "";// 保人手机

	private String policyNo = "";

	private String licenceNo = "";// 号牌号码

	private String identieyNumber = "";// 身份证号

	private String varCode = "";

	/**
	 * Kept as a string; no date format is checked here.
	 */
	private String updateDate = "";

	public int getCustId() {
		return custId;
	}

	public void setCustId(int custId) {
		this.custId = custId;
	}

	public long getCustNo() {
		return custNo;
	}

	public void setCustNo(long custNo) {
		this.custNo = custNo;
	}

	public String getCustType() {
		return custType;
	}

	public void setCustType(String custType) {
		this.custType = custType;
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public String getCustMobile() {
		return custMobile;
	}

	public void setCustMobile(String custMobile) {
		this.custMobile = custMobile;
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

	public String getIdentieyNumber() {
		return identieyNumber;
	}

	public void setIdentieyNumber(String identieyNumber) {
		this.identieyNumber = identieyNumber;
	}

	public String getVarCode() {
		return varCode;
	}

	public void setVarCode(String varCode) {
		this.varCode = varCode;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

}
