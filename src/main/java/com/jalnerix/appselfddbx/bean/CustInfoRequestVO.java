/*
 * Request bean with numeric and string keys for a query: custNo, queryType, retInfoType, role,
 * comCode, policyNo and custNoEncrypt, each behind a plain getter and setter; it holds no logic.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

public class CustInfoRequestVO extends DataVO implements Serializable{
	private static final long serialVersionUID = 1L;

	// 客戶号
    private long custNo;
    // 客户信息类型
    private int queryType;
    //返回信息类型
    private int retInfoType;
    //角色
    private String role;
    //机构号
    private String comCode;
    //保单号
    private String policyNo;
	/**
	 * Separate from the long custNo; neither setter touches the other field, so callers must keep
	 * the two consistent themselves.
	 */
	private String custNoEncrypt;
    public long getCustNo() {
        return custNo;
    }

    public void setCustNo(long custNo) {
        this.custNo = custNo;
    }

    /**
     * queryType and retInfoType are primitive ints, so unset values read as 0, just as custNo
     * reads 0L when never set.
     */
    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public int getRetInfoType() {
        return retInfoType;
    }

    public void setRetInfoType(int retInfoType) {
        this.retInfoType = retInfoType;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getComCode() {
        return comCode;
    }

    public void setComCode(String comCode) {
        this.comCode = comCode;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

	public String getCustNoEncrypt() {
		return custNoEncrypt;
	}

	public void setCustNoEncrypt(String custNoEncrypt) {
		this.custNoEncrypt = custNoEncrypt;
	}
    
    
}
