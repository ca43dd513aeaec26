/*
 * Serializable type with no fields, only its serialization version id.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 违章查询车辆信息.
 */
public class CarManageInfoVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
