package com.jalnerix.appselfddbx.bean;

import com.jalnerix.appselfddbx.server.bean.TmblProIntruductionVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ProIntruductionResponseVO
 * @Description: 产品介绍
 * 
 */
public class ProIntruductionResponseVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The list starts empty, so getList returns a list rather than null unless setList is given
	 * null.
	 */
	List<TmblProIntruductionVO> list = new ArrayList<TmblProIntruductionVO>();

	public List<TmblProIntruductionVO> getList() {
		return list;
	}

	public void setList(List<TmblProIntruductionVO> list) {
		this.list = list;
	}

}
