/*
 * Message query result; status and message are Strings. pushInfoVOs has a getter only and is null
 * when no list was filled.
 */
package com.jalnerix.appselfddbx.bean;

import java.util.List;

/**
 * 消息查询返回，status "1" 为成功
 */
public class ResultMsglistVO {

	private String status;
	private String message;
	private List<PushsaleInfoVO> pushInfoVOs;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public List<PushsaleInfoVO> getPushInfoVOs() {
		return pushInfoVOs;
	}
}
