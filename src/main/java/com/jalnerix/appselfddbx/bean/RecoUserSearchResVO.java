/*
 * Wraps the result list of a referrer search as a response object.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: RecoUserSearchResVO
 * @Description: 保存推荐人列表查询结果的VO
 * 
 */
public class RecoUserSearchResVO extends DataVO implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private List<RecoUserVO> recoUserList;
	
	@Override
	public String toString() {
		// Builds its text from the list's own toString, printing null when no list was set.
		return "RecoUserSearchResVO [recoUserList=" + recoUserList + "]";
	}

	/**
	 * Returns null until setRecoUserList is called, since no empty list is created by default.
	 */
	public List<RecoUserVO> getRecoUserList() {
		return recoUserList;
	}

	public void setRecoUserList(List<RecoUserVO> recoUserList) {
		this.recoUserList = recoUserList;
	}
	
}
