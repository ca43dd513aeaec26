/*
 * Read-only category holding a name and lis, a list of ProductInfoVO entries that is null, not
 * empty, when absent.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 险种：名称及其产品.
 */
public class ProductVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private List<ProductInfoVO> lis;

	public String getName() {
		return name;
	}

	public List<ProductInfoVO> getLis() {
		return lis;
	}
}
