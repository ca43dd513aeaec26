/*
 * Returns one vehicle-violation query URL as a string in a response, with a single getter and
 * setter.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 类名称：IllegalUrlRespVO.<br>
 * 类描述：车辆违章URL相应Vo.<br>
 * 
 *
 */
public class IllegalUrlRespVO extends DataVO implements Serializable{

	/**
	 * 序列化.
	 */
	private static final long serialVersionUID = 1L;
	
	private String illegalUrl;	//车辆违章查询URL.

	public String getIllegalUrl() {
		return illegalUrl;
	}

	public void setIllegalUrl(String illegalUrl) {
		this.illegalUrl = illegalUrl;
	}
}
