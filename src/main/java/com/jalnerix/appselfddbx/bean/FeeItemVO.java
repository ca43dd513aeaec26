/*
 * Serializable type with no fields, only its version id.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 人伤费用明细.
 */
public class FeeItemVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
