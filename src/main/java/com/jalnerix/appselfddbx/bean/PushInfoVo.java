/*
 * Request data for sending a push message. It has twelve String fields covering the app keys,
 * channel, title, content, type, recipient and sender. Each has a setter only and stays null
 * unless set.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 推送消息请求.
 */
public class PushInfoVo extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appId;
	private String appKey;
	private String master;
	private String pushChannel;
	private String pushContent;
	private String appFrom;
	private String pushTitle;
	private String pushType;
	/**
	 * The recipient pair userNo and userType, like the sender pair below, takes plain strings with
	 * no checks.
	 */
	private String userNo;
	private String userType;
	private String sender;
	private String senderType;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setMaster(String master) {
		this.master = master;
	}

	public void setPushChannel(String pushChannel) {
		this.pushChannel = pushChannel;
	}

	public void setPushContent(String pushContent) {
		this.pushContent = pushContent;
	}

	public void setAppFrom(String appFrom) {
		this.appFrom = appFrom;
	}

	public void setPushTitle(String pushTitle) {
		this.pushTitle = pushTitle;
	}

	public void setPushType(String pushType) {
		this.pushType = pushType;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setSenderType(String senderType) {
		this.senderType = senderType;
	}
}
