/*
 * Bean holding comCode, comName and integralTatio strings plus a CreateTime object; CustAreaRespVO
 * prints a list of these through this class's toString.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

public class CustAreaVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;
	private String comCode;
	private String comName;
	private String integralTatio;
	/**
	 * A separate type; its text in toString comes from whatever CreateTime.toString returns, and a
	 * null value prints as null.
	 */
	private CreateTime createTime;
	public String getComCode() {
		return comCode;
	}
	public void setComCode(String comCode) {
		this.comCode = comCode;
	}
	public String getComName() {
		return comName;
	}
	public void setComName(String comName) {
		this.comName = comName;
	}
	public String getIntegralTatio() {
		return integralTatio;
	}
	public void setIntegralTatio(String integralTatio) {
		this.integralTatio = integralTatio;
	}

	/**
	 * Includes all four fields, unlike CustAreaReqVO.toString, which omits one.
	 */
	@Override
	public String toString() {
		return "CustAreaVO [comCode=" + comCode + ", comName=" + comName + ", integralTatio=" + integralTatio
				+ ", createTime=" + createTime + "]";
	}
	public CreateTime getCreateTime() {
		return createTime;
	}
	public void setCreateTime(CreateTime createTime) {
		this.createTime = createTime;
	}
}
