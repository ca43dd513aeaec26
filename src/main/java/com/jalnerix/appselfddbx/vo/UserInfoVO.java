/*
 * Groups one user's data into a single serializable object: device identifier, user type, customer
 * details, manager, referrer, area and login token. Each field is a plain reference with its own
 * getter and setter and no checks, so any field stays null until it is set. Nested objects such as
 * CustInfoVO, UserInfoResponseVO, RecoUserVO and CustAreaVO are held as the caller passes them.
 */
package com.jalnerix.appselfddbx.vo;

import com.jalnerix.appselfddbx.bean.CustAreaVO;
import com.jalnerix.appselfddbx.bean.DataVO;
import com.jalnerix.appselfddbx.bean.RecoUserVO;
import com.jalnerix.appselfddbx.bean.UserInfoResponseVO;

import java.io.Serializable;

/**
 * 用户信息VO
 */
public class UserInfoVO extends DataVO implements Serializable {

	/**
	 * 设备唯一标识号
	 */
	private String imei;
	/**
	 * 用户类型
	 */
	private String clsLevel;
	/**
	 * 客户信息
	 */
	private CustInfoVO custInfo;
	/**
	 * 经理信息
	 */
	private UserInfoResponseVO managerInfo;
	/**
	 * 推荐人信息
	 */
	private RecoUserVO referenceInfo;
	/**
	 * 客户区域信息
	 */
	private CustAreaVO areaInfo;
	/**
	 * 登录token
	 */
	private String loginToken;

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getClsLevel() {
		return clsLevel;
	}

	public void setClsLevel(String clsLevel) {
		this.clsLevel = clsLevel;
	}

	public CustInfoVO getCustInfo() {
		return custInfo;
	}

	/**
	 * Stores the reference as given; passing null clears the customer details.
	 */
	public void setCustInfo(CustInfoVO custInfo) {
		this.custInfo = custInfo;
	}

	public UserInfoResponseVO getManagerInfo() {
		return managerInfo;
	}

	public void setManagerInfo(UserInfoResponseVO managerInfo) {
		this.managerInfo = managerInfo;
	}

	public RecoUserVO getReferenceInfo() {
		return referenceInfo;
	}

	public void setReferenceInfo(RecoUserVO referenceInfo) {
		this.referenceInfo = referenceInfo;
	}

	public CustAreaVO getAreaInfo() {
		return areaInfo;
	}

	public void setAreaInfo(CustAreaVO areaInfo) {
		this.areaInfo = areaInfo;
	}

	public String getLoginToken() {
		return loginToken;
	}

	/**
	 * No format or expiry check is made on the token here.
	 */
	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}

}
