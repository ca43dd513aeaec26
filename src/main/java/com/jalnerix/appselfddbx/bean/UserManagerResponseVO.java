/*
 * Wraps a list of user info responses for a user management reply.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.List;

public class UserManagerResponseVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<UserInfoResponseVO> userManagerList;

	/**
	 * Returns null until setUserManagerList is called.
	 */
	public List<UserInfoResponseVO> getUserManagerList() {
		return userManagerList;
	}

	public void setUserManagerList(List<UserInfoResponseVO> userManagerList) {
		this.userManagerList = userManagerList;
	}

	
}
