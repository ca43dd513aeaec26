/*
 * Adds no members to DateVO, so it carries the same millisecond time.
 */
package com.jalnerix.appselfddbx.bean;

/**
 * 地区信息的创建时间，与 DateVO 同形.
 */
public class CreateTime extends DateVO {

	private static final long serialVersionUID = 1L;
}
