/*
 * Read-only points entry holding a type name, the points as a String (e.g. "-20" for a deduction)
 * and a DateVO date that may be null.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 积分明细：一笔积分的类型、分值和日期.
 */
public class IntegralVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String typeName;
	/** 分值，扣减为负数 */
	private String integral;
	private DateVO integralDate;

	public String getTypeName() {
		return typeName;
	}

	public String getIntegral() {
		return integral;
	}

	public DateVO getIntegralDate() {
		return integralDate;
	}
}
