/*
 * Request bean holding custNo, imei, comCode and custNoEncrypt, with a toString that prints three
 * of the four fields.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

public class CustAreaReqVO extends DataVO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive long, so an unset value reads as 0.
	 */
	private long custNo;
	private String imei;
	private String comCode;
	private String custNoEncrypt;

	public long getCustNo() {
		return custNo;
	}

	public void setCustNo(long custNo) {
		this.custNo = custNo;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getComCode() {
		return comCode;
	}

	public void setComCode(String comCode) {
		this.comCode = comCode;
	}

	public String getCustNoEncrypt() {
		return custNoEncrypt;
	}

	public void setCustNoEncrypt(String custNoEncrypt) {
		this.custNoEncrypt = custNoEncrypt;
	}

	/**
	 * Lists custNo, imei and comCode but leaves out custNoEncrypt, so that field never appears in
	 * this text.
	 */
	@Override
	public String toString() {
		return "CustAreaReqVO [custNo=" + custNo + ", imei=" + imei + ", comCode=" + comCode + "]";
	}
}
