/*
 * Read-only customer number data. custNo is a primitive long, so it reads 0 when absent; it sits
 * beside custNoEncrypt and a policy number.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 登录返回的客户号信息.
 */
public class PerCustNoInfoVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long custNo;
	private String custNoEncrypt;
	private String policyNo;

	public long getCustNo() {
		return custNo;
	}

	public String getCustNoEncrypt() {
		return custNoEncrypt;
	}

	public String getPolicyNo() {
		return policyNo;
	}
}
