/*
 * Pairs a HeadVO with any DataVO subtype; both stay null until set.
 */
package com.jalnerix.appselfddbx.bean;

/**
 * 请求报文：head + data，由 Gson 序列化后加密发送.
 */
public class JsonVO {

	private HeadVO head;
	private DataVO data;

	public void setHead(HeadVO head) {
		this.head = head;
	}

	public void setData(DataVO data) {
		this.data = data;
	}
}
