/*
 * Read-only name and url with getters only. For example, url "a.html" yields getProductBaseUrl() +
 * "a.html", which is the page base + "product/a.html".
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 产品：名称及详情页（相对AppConfig.getProductBaseUrl()）.
 */
public class ProductInfoVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
