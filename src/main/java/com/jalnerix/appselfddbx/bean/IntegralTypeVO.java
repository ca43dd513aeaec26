package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 积分类型.
 */
public class IntegralTypeVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
