/*
 * Wraps one list of customer entries for a response; the list starts null and is returned and
 * replaced as the same reference.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.List;

public class CustListResponseVO extends DataVO implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private List<CustListVO> custInfoList;

	public List<CustListVO> getCustInfoList() {
		return custInfoList;
	}

	public void setCustInfoList(List<CustListVO> custInfoList) {
		this.custInfoList = custInfoList;
	}

}
