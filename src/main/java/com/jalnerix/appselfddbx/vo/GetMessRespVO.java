/*
 * Response data object, built on DataVO, that carries a list of GetMessVO entries; the setter
 * stores the given list reference and the getter returns it.
 */
package com.jalnerix.appselfddbx.vo;

import com.jalnerix.appselfddbx.bean.DataVO;

import java.util.List;

public class GetMessRespVO extends DataVO {

	private static final long serialVersionUID = 1L;
	private List<GetMessVO>  getMessVOList;

	
	public List<GetMessVO> getGetMessVOList() {
		return getMessVOList;
	}

	public void setGetMessVOList(List<GetMessVO> getMessVOList) {
		this.getMessVOList = getMessVOList;
	}

	
}
