/*
 * Request data for looking up or binding a referrer; every field has only a setter, and flag
 * selects the action.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 推荐人查询/绑定请求，flag "1" 首次查询、"2" 按手机号查询、"3" 绑定.
 */
public class RecoUserSearchReqVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A boxed Long, so the customer number can stay null rather than 0 when unknown.
	 */
	private Long custNo;
	private String imei;
	/**
	 * Set this as text such as "3", not as a number.
	 */
	private String flag;
	private String mobile;
	private String custNoEncrypt;
	private String fromUserCode;
	private String fromUserName;

	public void setCustNo(Long custNo) {
		this.custNo = custNo;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setCustNoEncrypt(String custNoEncrypt) {
		this.custNoEncrypt = custNoEncrypt;
	}

	public void setFromUserCode(String fromUserCode) {
		this.fromUserCode = fromUserCode;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}
}
