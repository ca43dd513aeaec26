/*
 * Carries a report acceptance request: the report number, an int flag and an encrypted copy of the
 * report number.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * @ClassName: RptRequestVO
 * @Description: 报案受理请求VO
 * 
 */
public class RptRequestVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 报案号 */
	private String registNo;

	/** 标志位 */
	private int flag;
	
	/** 报案号(加密) */
	private String registNoEncrypt;

	public String getRegistNo() {
		return registNo;
	}

	public void setRegistNo(String registNo) {
		this.registNo = registNo;
	}

	/**
	 * The flag is a primitive int, so it defaults to 0 when unset.
	 */
	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getRegistNoEncrypt() {
		return registNoEncrypt;
	}

	public void setRegistNoEncrypt(String registNoEncrypt) {
		this.registNoEncrypt = registNoEncrypt;
	}

	@Override
	public String toString() {
		// Prints only registNo and flag, leaving registNoEncrypt out of the text.
		return "RptRequestVO [registNo=" + registNo + ", flag=" + flag + "]";
	}

	
}
