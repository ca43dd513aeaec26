/*
 * Serializable DataVO login request holding the user code, a secret, the device IMEI, a terminal
 * type, a mode flag and a version code, all as Strings.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 客户经理登录请求，flag "0" 为密码、"1" 为验证码，二者都放在 passwd.
 */
public class UserLoginRequestVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userCode;
	/**
	 * Holds either kind of secret, as chosen by flag; nothing here checks that flag and passwd
	 * agree.
	 */
	private String passwd;
	private String imei;
	private String terminalType;
	/**
	 * Stored as given, with no check that it is "0" or "1".
	 */
	private String flag;
	private String versionCode;

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
}
