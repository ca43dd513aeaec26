/*
 * Request bean carrying an int policyNum, a list of StatusSearchVO entries and the custNo string,
 * each with a plain getter and setter.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.List;

public class ClaimStatusRequestVO extends DataVO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A primitive int, so it reads 0 when never set, with no way to tell unset from zero.
	 */
	private int policyNum;
	
	/**
	 * Null until set; the getter returns the stored list reference.
	 */
	private List<StatusSearchVO> statusSearchList;
	
	//客户号
	private String custNo;

	public int getPolicyNum() {
        return policyNum;
    }

    public void setPolicyNum(int policyNum) {
        this.policyNum = policyNum;
    }

    public List<StatusSearchVO> getStatusSearchList() {
        return statusSearchList;
    }

    public void setStatusSearchList(List<StatusSearchVO> statusSearchList) {
        this.statusSearchList = statusSearchList;
    }

    public String getCustNo() {
		return custNo;
	}

	public void setCustNo(String custNo) {
		this.custNo = custNo;
	}
	
	
}
