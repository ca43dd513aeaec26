/*
 * Records a WeChat share of an activity: the activity code, device imei, os, userId and target
 * platform. It extends DataVO and is Serializable with serialVersionUID 1L. Setters store each
 * string unchecked, and no getters exist.
 */
package com.jalnerix.appselfddbx.vo;

import com.jalnerix.appselfddbx.bean.DataVO;

import java.io.Serializable;

/**
 * 微信分享活动记录请求.
 */
public class ShareActivityRequestVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String activityCode;
	private String imei;
	private String os;
	private String userId;
	private String toPlatform;

	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setToPlatform(String toPlatform) {
		this.toPlatform = toPlatform;
	}
}
