/*
 * Returns payment-query results as a list of payment records; the list starts null, is shared by
 * reference with callers and is printed by toString.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.List;

public class PayInfoQueryRespVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Package-private, so other classes in this package can reach the list without the getter.
	 */
	List<PayInfoQueryVO> payInfoQueryList;

	public List<PayInfoQueryVO> getPayInfoQueryList() {
		return payInfoQueryList;
	}

	public void setPayInfoQueryList(List<PayInfoQueryVO> payInfoQueryList) {
		this.payInfoQueryList = payInfoQueryList;
	}

	@Override
	public String toString() {
		return "PayInfoQueryRespVO [payInfoQueryList=" + payInfoQueryList + "]";
	}	

}
