/*
 * Request data for agent-channel queries, holding user, company and agent codes plus a business
 * source code and name. Each has a setter only, and fields left unset stay null.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 业务员代理渠道查询请求（初始化、按代理人查询代理协议）.
 */
public class ReimbursementRequestVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userCode;
	private String comCode;
	private String agentCode;
	/** 业务来源代码 */
	private String businessNature;
	/**
	 * Name that goes with businessNature; the two are set separately, so nothing keeps them
	 * consistent.
	 */
	private String businessNatureName;

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setComCode(String comCode) {
		this.comCode = comCode;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	public void setBusinessNature(String businessNature) {
		this.businessNature = businessNature;
	}

	public void setBusinessNatureName(String businessNatureName) {
		this.businessNatureName = businessNatureName;
	}
}
