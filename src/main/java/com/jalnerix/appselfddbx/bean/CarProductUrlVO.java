/*
 * Read-only ad entry: there are no setters, so its two addresses come from outside the class.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 首页广告：图片地址与内容页地址.
 */
public class CarProductUrlVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imageUrl;
	private String contentUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public String getContentUrl() {
		return contentUrl;
	}
}
