/*
 * Holds a file's address, display name and file name; all three have setters only, so this class
 * never hands them back.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 视频讲解文件信息.
 */
public class ImageStorageVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;
	private String name;
	private String fileName;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
