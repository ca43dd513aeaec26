/*
 * Carries a push-CID binding request made of device, customer and OS strings plus a status flag.
 * It extends DataVO and is Serializable; its serialVersionUID of 1L must stay unchanged for
 * objects serialized earlier to read back. Values enter through setters alone, which store them
 * unchecked.
 */
package com.jalnerix.appselfddbx.vo;

import com.jalnerix.appselfddbx.bean.DataVO;

import java.io.Serializable;

/**
 * 推送 CID 绑定请求，status "1" 绑定、"0" 解绑.
 */
public class ReceiveVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String deviceCID;
	private String custNo;
	private String userNo;
	/**
	 * OS, OSVersion and IMEI keep their upper-case spelling, and their setters follow it.
	 */
	private String OS;
	private String OSVersion;
	private String IMEI;
	private String deviceModel;
	private String deviceType;
	private String appFrom;
	private String status;
	private String imeiSecret;

	public void setDeviceCID(String deviceCID) {
		this.deviceCID = deviceCID;
	}

	public void setCustNo(String custNo) {
		this.custNo = custNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public void setOS(String OS) {
		this.OS = OS;
	}

	public void setOSVersion(String OSVersion) {
		this.OSVersion = OSVersion;
	}

	public void setIMEI(String IMEI) {
		this.IMEI = IMEI;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setAppFrom(String appFrom) {
		this.appFrom = appFrom;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setImeiSecret(String imeiSecret) {
		this.imeiSecret = imeiSecret;
	}
}
