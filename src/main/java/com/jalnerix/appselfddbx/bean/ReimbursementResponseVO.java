/*
 * Result bean for one agent, holding its code, name, business source and a list of ReimbursementVO
 * agreements. businessNature and businessNatureName have setters only, so they cannot be read back
 * through this class.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 代理人及其代理协议查询结果.
 */
public class ReimbursementResponseVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String agentCode;
	private String agentName;
	private String businessNature;
	private String businessNatureName;
	/**
	 * Null until set; the setter keeps the caller's list itself, not a copy.
	 */
	private List<ReimbursementVO> reimbursementList;

	public String getAgentCode() {
		return agentCode;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public void setBusinessNature(String businessNature) {
		this.businessNature = businessNature;
	}

	public void setBusinessNatureName(String businessNatureName) {
		this.businessNatureName = businessNatureName;
	}

	public List<ReimbursementVO> getReimbursementList() {
		return reimbursementList;
	}

	public void setReimbursementList(List<ReimbursementVO> reimbursementList) {
		this.reimbursementList = reimbursementList;
	}
}
