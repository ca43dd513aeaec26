/*
 * Serializable DataVO carrying a single userNo String, set through its only setter and null until
 * then.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 推送消息已读请求.
 */
public class UserNoVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userNo;

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}
}
