/*
 * Groups several CertainPrintResponseVO results into one serializable bean behind a getter and
 * setter.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.List;

public class CertainPrintVO extends DataVO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setCertainPrintList is called; the getter hands back the stored list reference
	 * itself, not a copy.
	 */
	private List<CertainPrintResponseVO> certainPrintList;

	/**
	 * @return the certainPrintList
	 */
	public List<CertainPrintResponseVO> getCertainPrintList() {
		return certainPrintList;
	}

	/**
	 * @param certainPrintList the certainPrintList to set
	 */
	public void setCertainPrintList(List<CertainPrintResponseVO> certainPrintList) {
		this.certainPrintList = certainPrintList;
	}
    
    

}
