/*
 * Serializable DataVO request holding a single usercode String, which stays null until its setter
 * is called.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 客户经理查询名下客户列表请求.
 */
public class UserCustListAllReq extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String usercode;

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}
}
