/*
 * Wraps the list of insurance-product entries in a response; the list has no default, so readers
 * see null until setInsuranceProductsList is called.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.List;

public class InsuranceProductsRespVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<InsuranceProductsVO> insuranceProductsList;

	public List<InsuranceProductsVO> getInsuranceProductsList() {
		return insuranceProductsList;
	}

	public void setInsuranceProductsList(
			List<InsuranceProductsVO> insuranceProductsList) {
		this.insuranceProductsList = insuranceProductsList;
	}
	
}
