/*
 * Wraps one list of SearchVO cases. The list is null until set, and the setter stores the caller's
 * list itself.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 需补全索赔材料的案件列表
 */
public class SearchInfoVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<SearchVO> searchList;

	public List<SearchVO> getSearchList() {
		return searchList;
	}

	public void setSearchList(List<SearchVO> searchList) {
		this.searchList = searchList;
	}
}
