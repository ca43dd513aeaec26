/*
 * Bean for one message entry; all three String fields have getters and setters. pushTime must be
 * parsed before it can be used as a time, e.g. Long.parseLong("1000") gives 1000 ms, and a null or
 * non-numeric value throws NumberFormatException.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 推送消息条目，pushTime 为毫秒值字符串
 */
public class PushsaleInfoVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pushTitle;
	private String pushTime;
	private String pushContent;

	public String getPushTitle() {
		return pushTitle;
	}

	public void setPushTitle(String pushTitle) {
		this.pushTitle = pushTitle;
	}

	public String getPushTime() {
		return pushTime;
	}

	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}

	public String getPushContent() {
		return pushContent;
	}

	public void setPushContent(String pushContent) {
		this.pushContent = pushContent;
	}
}
