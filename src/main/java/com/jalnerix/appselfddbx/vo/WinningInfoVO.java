/*
 * Holds one prize record as five String fields: activity code, user name, prize name, prize
 * description and winning state. Each field is read and written through a plain getter and setter
 * with no validation. It extends DataVO and fixes serialVersionUID at 1.
 */
package com.jalnerix.appselfddbx.vo;

import com.jalnerix.appselfddbx.bean.DataVO;

public class WinningInfoVO extends DataVO {

	/**
	 *VO有关中奖纪录信息
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 活动代码
	 */
	private String activityCode;
	/**
	 * 用户名称
	 */
	private String userName;
	/**
	 * 奖品名称
	 */
	private String winningName;
	/**
	 * 奖品描述
	 */
	private String winningDesc;
	/**
	 * 中奖状态
	 */
	private String winningState;
	



	public String getActivityCode() {
		return activityCode;
	}

	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}


	public String getWinningName() {
		return winningName;
	}

	public void setWinningName(String winningName) {
		this.winningName = winningName;
	}

	public String getWinningDesc() {
		return winningDesc;
	}

	public void setWinningDesc(String winningDesc) {
		this.winningDesc = winningDesc;
	}

	public String getWinningState() {
		return winningState;
	}

	/**
	 * The state is free text here; no set of allowed values is enforced.
	 */
	public void setWinningState(String winningState) {
		this.winningState = winningState;
	}


	
}
