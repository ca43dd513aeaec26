/*
 * Serializable type with no fields beyond its version id.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 索赔单证信息.
 */
public class CertificationVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
