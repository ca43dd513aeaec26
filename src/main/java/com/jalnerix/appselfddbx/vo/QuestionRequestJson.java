/*
 * Collects the strings of one questionnaire request: device and activity identifiers, the type,
 * contact fields, answer and suggestion JSON, rchageMobileNo and a sign. It has setters only, so a
 * caller fills it field by field. No setter checks its value, and nothing ensures that the fields
 * a given type needs are set.
 */
package com.jalnerix.appselfddbx.vo;

/**
 * 问卷请求 requestJson，type "1" 初始化、"2" 提交、"3" 兑换.
 */
public class QuestionRequestJson {

	private String imei;
	private String activityCode;
	private String type;
	private String surName;
	private String surMobile;
	private String optionsjson;
	private String suggestjson;
	private String rchageMobileNo;
	private String sign;

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setSurName(String surName) {
		this.surName = surName;
	}

	public void setSurMobile(String surMobile) {
		this.surMobile = surMobile;
	}

	public void setOptionsjson(String optionsjson) {
		this.optionsjson = optionsjson;
	}

	public void setSuggestjson(String suggestjson) {
		this.suggestjson = suggestjson;
	}

	public void setRchageMobileNo(String rchageMobileNo) {
		this.rchageMobileNo = rchageMobileNo;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
