/*
 * Result bean of two Strings; code is text, so a null code or any other code is not the "1"
 * success value.
 */
package com.jalnerix.appselfddbx.bean;

/**
 * 应答结果：code "1" 为成功，message 为提示
 */
public class ResultVO {

	private String code;
	private String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
