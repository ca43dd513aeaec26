/*
 * Describes one download thread as plain mutable state: an id, the source url, the target fileName
 * and three ints named start, end and finished. Setters store any int, so nothing keeps start at
 * most end or finished within that span.
 */
package com.jalnerix.appselfddbx.vo;

/**
 * 下载线程信息.
 */
public class ThreadVO {

	private int id;
	private String url;
	private String fileName;
	private int start;
	private int end;
	private int finished;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public int getFinished() {
		return finished;
	}

	public void setFinished(int finished) {
		this.finished = finished;
	}
}
