/*
 * Describes one video file for download tracking: id, url, display name and fileName, plus length,
 * progress and status ints. It is Serializable with serialVersionUID 1L.
 */
package com.jalnerix.appselfddbx.vo;

import java.io.Serializable;

/**
 * 视频文件，status 0 未下载、1 下载中、2 已完成、-1 重试.
 */
public class VideoVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String url;
	private String name;
	private String fileName;
	private int length;
	private int progress;
	private int status;

	/**
	 * Leaves every field at its default, null for strings and 0 for ints, so status starts at 0.
	 */
	public VideoVO() {
	}

	/**
	 * Sets id, url and name, which have no setters; length, progress and status start at 0.
	 */
	public VideoVO(int id, String url, String name, String fileName) {
		this.id = id;
		this.url = url;
		this.name = name;
		this.fileName = fileName;
	}

	public int getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Prints all seven fields in declaration order.
	 */
	@Override
	public String toString() {
		return "VideoVO [id=" + id + ", url=" + url + ", name=" + name + ", fileName=" + fileName
				+ ", length=" + length + ", progress=" + progress + ", status=" + status + "]";
	}
}
