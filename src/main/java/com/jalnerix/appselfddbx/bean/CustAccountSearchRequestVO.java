/*
 * Request bean holding a numeric custNo, a role string and a separate custNoEncrypt string, with
 * no logic beyond accessors.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

public class CustAccountSearchRequestVO extends DataVO implements Serializable{
	private static final long serialVersionUID = 1L;

	// 客戶号
	private long custNo;
    //角色
    private String role;
	/**
	 * Kept apart from the long custNo; neither setter touches the other field, so setting one
	 * leaves the other unchanged.
	 */
	private String custNoEncrypt;

    public long getCustNo() {
        return custNo;
    }

    public void setCustNo(long custNo) {
        this.custNo = custNo;
    }


    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

	public String getCustNoEncrypt() {
		return custNoEncrypt;
	}

	public void setCustNoEncrypt(String custNoEncrypt) {
		this.custNoEncrypt = custNoEncrypt;
	}
    
    
}
