package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * accidentList is null until set, so an empty list and an unset one are different states for
 * callers.
 */
public class ClaimSearchByPolicyResponseVO extends DataVO implements Serializable {
	private static final long serialVersionUID = 1L;
	//事故列表
	private List<AccidentVO> accidentList;

	/**
	 * @return the accidentList
	 */
	public List<AccidentVO> getAccidentList() {
		return accidentList;
	}

	/**
	 * @param accidentList the accidentList to set
	 */
	public void setAccidentList(List<AccidentVO> accidentList) {
		this.accidentList = accidentList;
	}
	
	
}
