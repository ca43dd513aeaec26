/*
 * Request data with one field, mobile, which has only a setter and stays null unless set.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 按手机号查询客户经理请求.
 */
public class QueryCustomerReqVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mobile;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
