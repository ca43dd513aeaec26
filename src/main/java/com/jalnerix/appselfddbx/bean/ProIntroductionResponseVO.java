/*
 * Carries a list of product introduction entries in a response, starting with an empty ArrayList
 * so that getList on a new instance is never null.
 */
package com.jalnerix.appselfddbx.bean;

import com.jalnerix.appselfddbx.server.bean.TmblProIntroductionVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ProIntroductionResponseVO
 * @Description: 产品介绍
 * 
 */
public class ProIntroductionResponseVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	List<TmblProIntroductionVO> list = new ArrayList<TmblProIntroductionVO>();

	public List<TmblProIntroductionVO> getList() {
		return list;
	}

	/**
	 * Replaces the list reference itself, so passing null makes later getList calls return null.
	 */
	public void setList(List<TmblProIntroductionVO> list) {
		this.list = list;
	}

}
