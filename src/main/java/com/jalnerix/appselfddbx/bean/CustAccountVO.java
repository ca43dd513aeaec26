/*
 * Serializable type that declares no fields, only its version id.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 客户账户信息.
 */
public class CustAccountVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
