/*
 * Holds the device fields for a push request: sender, push method, device id, customer number,
 * device system and page index. All are kept as strings with plain accessors.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

public class DeviceInfoCdVO extends DataVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String sender; // I 是 消息发送标识
	private String pushType; // I 是 消息推送的方式
	private String deviceCID; // I 是 智能设备唯一标识.
	private String userNo; // I 是 客户号.
	private String OS; // I 否 设备系统.
	/**
	 * The page index is a string, so any numeric check or parsing is left to the code that reads
	 * it.
	 */
	private String pageIndex; // I是 页码
	
	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getPushType() {
		return pushType;
	}

	public void setPushType(String pushType) {
		this.pushType = pushType;
	}

	public String getDeviceCID() {
		return deviceCID;
	}

	public void setDeviceCID(String deviceCID) {
		this.deviceCID = deviceCID;
	}

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public String getOS() {
		return OS;
	}

	/**
	 * The parameter is named oS, so the assignment to OS needs no this-qualifier; the field and
	 * the parameter differ only in case.
	 */
	public void setOS(String oS) {
		OS = oS;
	}

	public String getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}
}
