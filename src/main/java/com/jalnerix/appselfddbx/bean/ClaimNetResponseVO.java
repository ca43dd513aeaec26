/*
 * Response bean holding a list of ClaimNetVO entries.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.List;

public class ClaimNetResponseVO extends DataVO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The field name starts with a capital C, and the setter assigns it without this because the
	 * parameter name differs only in case.
	 */
	private List<ClaimNetVO> ClaimNetList;

	public List<ClaimNetVO> getClaimNetList() {
		return ClaimNetList;
	}

	public void setClaimNetList(List<ClaimNetVO> claimNetList) {
		ClaimNetList = claimNetList;
	}
	
}
