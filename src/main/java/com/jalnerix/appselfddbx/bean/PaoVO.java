/*
 * Read-only entry holding the notice text and the address it links to; there are no setters.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 首页跑马灯条目.
 */
public class PaoVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String words;
	private String contentUrl;

	public String getWords() {
		return words;
	}

	public String getContentUrl() {
		return contentUrl;
	}
}
