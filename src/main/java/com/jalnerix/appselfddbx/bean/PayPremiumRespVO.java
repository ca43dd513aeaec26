/*
 * Wraps a list of premium-payment records for a response; the package-private list is null until
 * setPayPremiumList is called.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.List;

public class PayPremiumRespVO extends DataVO implements Serializable{

	private static final long serialVersionUID = 1L;
	
	List<PayPremiumVO> payPremiumList;
	
	public List<PayPremiumVO> getPayPremiumList() {
		return payPremiumList;
	}

	public void setPayPremiumList(List<PayPremiumVO> payPremiumList) {
		this.payPremiumList = payPremiumList;
	}
}
