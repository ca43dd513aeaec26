/*
 * Carries the phone number for a login SMS request in two forms, encrypted and plain; the two
 * fields are set independently and nothing here keeps them in step.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/*
 *登录接口请求发送短信VO
 */
public class NewLoginSendMessReqVO extends DataVO implements Serializable {

	/**
	 * 序列化.
	 */
	private static final long serialVersionUID = 1L;
	
	
	private String mobileAes;  //加密手机
	
	private String mobile; //手机号码
	
	
	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobileAes() {
		return mobileAes;
	}

	public void setMobileAes(String mobileAes) {
		this.mobileAes = mobileAes;
	}
	
	
	
}
