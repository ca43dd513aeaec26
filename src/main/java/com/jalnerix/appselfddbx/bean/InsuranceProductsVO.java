/*
 * Read-only entry with an image address and a content address; there are no setters, so only
 * reflection or deserialization can fill them.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 首页推荐产品.
 */
public class InsuranceProductsVO implements Serializable {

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
