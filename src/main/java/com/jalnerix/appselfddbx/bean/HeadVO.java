/*
 * Header part of a JsonVO; its three fields have setters only and stay null unless set.
 */
package com.jalnerix.appselfddbx.bean;

/**
 * 请求报文头：function、method 选择服务端交易.
 */
public class HeadVO {

	private String function;
	private String method;
	private String deviceType;

	public void setFunction(String function) {
		this.function = function;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
}
