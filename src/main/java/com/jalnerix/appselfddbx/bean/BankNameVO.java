/*
 * Serializable type that declares no fields, only its version id.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 银行信息.
 */
public class BankNameVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
