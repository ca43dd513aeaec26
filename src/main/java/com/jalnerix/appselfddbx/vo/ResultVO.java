/*
 * A push-service reply's status and message, readable only through getters.
 */
package com.jalnerix.appselfddbx.vo;

/**
 * 推送服务返回，status "1" 为成功.
 */
public class ResultVO {

	private String status;
	private String message;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
