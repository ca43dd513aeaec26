/*
 * Wraps one millisecond count. It is 0 until setTime is called, so an unset value cannot be told
 * apart from a real 0.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 服务端日期对象（java.util.Date 的 JSON 形式），time 为毫秒数.
 */
public class DateVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long time;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
