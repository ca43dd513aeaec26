/*
 * Carries a customer-information response made of two lists, customer records and policy records.
 * Both are held by reference through plain getters and setters, and toString prints both lists.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 内容:查询个人客户信息Reponse.
 *
 *
 */
public class CustInfoVO extends DataVO implements Serializable{
	/**
	 * 序列化.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Package-private with no initializer, so it stays null until setCustList is called.
	 */
	List<CustVO> custList;
	
	List<PolicyInfoVO> noInsuranceList;

	public List<CustVO> getCustList() {
		return custList;
	}

	public void setCustList(List<CustVO> custList) {
		this.custList = custList;
	}

	public List<PolicyInfoVO> getNoInsuranceList() {
		return noInsuranceList;
	}

	public void setNoInsuranceList(List<PolicyInfoVO> noInsuranceList) {
		this.noInsuranceList = noInsuranceList;
	}

	@Override
	public String toString() {
		return "CustInfoVO [custList=" + custList + ", noInsuranceList="
				+ noInsuranceList + "]";
	}
}
