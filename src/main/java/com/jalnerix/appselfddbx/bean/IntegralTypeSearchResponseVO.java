/*
 * Answers a points-type query with a total points figure and a list of per-type entries, and
 * toString prints both.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分类型查询ResponseVO
 *
 */
public class IntegralTypeSearchResponseVO extends DataVO implements
		Serializable {
	/**
	 * 序列化.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The total is a string, not a number, so it is passed through as received and is never
	 * computed from the list in this class.
	 */
	private String totalIntegral;//总积分
	
	private List<IntegralTypeVO> integralTypeList;
	
	public String getTotalIntegral() {
		return totalIntegral;
	}

	public void setTotalIntegral(String totalIntegral) {
		this.totalIntegral = totalIntegral;
	}

	public List<IntegralTypeVO> getIntegralTypeList() {
		return integralTypeList;
	}

	public void setIntegralTypeList(List<IntegralTypeVO> integralTypeList) {
		this.integralTypeList = integralTypeList;
	}
	@Override
	public String toString() {
		return "IntegralTypeSearchResponseVO [totalIntegral=" + totalIntegral
				+ ", integralTypeList=" + integralTypeList + "]";
	}
	
}
