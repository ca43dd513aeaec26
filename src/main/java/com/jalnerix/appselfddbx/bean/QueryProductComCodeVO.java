/*
 * Carries two codes for a product query, a product code and a channel code, as plain strings with
 * no checks.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * @ClassName: QueryProductComCodeVO
 * @Description: 产品代码VO
 * 
 */
public class QueryProductComCodeVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 产品代码 */
	private String comCode;

	/** 渠道 */
	private String custComCode;

	public String getComCode() {
		return comCode;
	}

	public void setComCode(String comCode) {
		this.comCode = comCode;
	}

	/**
	 * Returns the channel code, which is null until setCustComCode is called.
	 */
	public String getCustComCode() {
		return custComCode;
	}

	public void setCustComCode(String custComCode) {
		this.custComCode = custComCode;
	}


	
}
