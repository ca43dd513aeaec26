/*
 * Read-only summary row holding a type name and its total points. The total is a String, so
 * callers must parse it before doing arithmetic.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 积分类型.
 */
public class IntegralTypeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String typeName;
	/** 该类积分合计 */
	private String integral;

	public String getTypeName() {
		return typeName;
	}

	public String getIntegral() {
		return integral;
	}
}
