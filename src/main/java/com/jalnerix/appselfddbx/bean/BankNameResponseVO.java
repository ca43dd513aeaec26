/*
 * Response bean that holds a list of BankNameVO entries, exposed through a plain getter and setter
 * pair.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BankNameResponseVO extends DataVO implements Serializable{
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Starts as an empty ArrayList, so the getter returns a non-null list unless setBankNameList
	 * is passed null.
	 */
	private List<BankNameVO> bankNameList=new ArrayList<BankNameVO>();

	/**
	 * @return the bankNameList
	 */
	public List<BankNameVO> getBankNameList() {
		return bankNameList;
	}


	/**
	 * @param bankNameList the bankNameList to set
	 */
	public void setBankNameList(List<BankNameVO> bankNameList) {
		this.bankNameList = bankNameList;
	}
	
}
