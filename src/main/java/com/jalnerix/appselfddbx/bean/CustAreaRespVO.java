/*
 * Response bean wrapping a list of CustAreaVO entries.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.List;

public class CustAreaRespVO extends DataVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<CustAreaVO> custAreaVOList;

	public List<CustAreaVO> getCustAreaVOList() {
		return custAreaVOList;
	}

	public void setCustAreaVOList(List<CustAreaVO> custAreaVOList) {
		this.custAreaVOList = custAreaVOList;
	}

	/**
	 * Concatenating the list calls each CustAreaVO's own toString, so the text includes every
	 * entry's fields; a null list prints as null.
	 */
	@Override
	public String toString() {
		return "CustAreaRespVO [custAreaVOList=" + custAreaVOList + "]";
	}
}
