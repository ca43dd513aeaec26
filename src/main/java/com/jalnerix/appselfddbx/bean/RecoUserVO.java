/*
 * Referrer data with code, name and identity, each with a getter and setter. It extends DataVO, so
 * it can also serve as the data part of a JsonVO.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 推荐人信息.
 */
public class RecoUserVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fromUserCode;
	private String fromUserName;
	private String fromUserIdentity;

	public String getFromUserCode() {
		return fromUserCode;
	}

	public void setFromUserCode(String fromUserCode) {
		this.fromUserCode = fromUserCode;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public String getFromUserIdentity() {
		return fromUserIdentity;
	}

	public void setFromUserIdentity(String fromUserIdentity) {
		this.fromUserIdentity = fromUserIdentity;
	}
}
