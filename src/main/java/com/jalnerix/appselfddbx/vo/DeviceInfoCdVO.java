/*
 * Serializable value object that extends the empty DataVO type and carries a device identifier, OS
 * and model text, a page index and the requesting user, all held as strings.
 */
package com.jalnerix.appselfddbx.vo;

import java.io.Serializable;

public class DeviceInfoCdVO extends DataVO implements Serializable{
	/**
	 * A fixed serial version keeps earlier serialized forms readable while the fields stay the
	 * same.
	 */
	private static final long serialVersionUID = 1L;
	private String deviceCID;				//设备标识
	private String OS;  					//OS版本和设备型号
	private String pageIndex;  				//页码
	private String userNo;					//终端申请人  
	public String getDeviceCID() {
		return deviceCID;
	}
	public String getOS() {
		return OS;
	}
	public String getPageIndex() {
		return pageIndex;
	}
	public String getUserNo() {
		return userNo;
	}
	public void setDeviceCID(String deviceCID) {
		this.deviceCID = deviceCID;
	}
	/**
	 * The parameter differs from the field only by case, so the assignment needs no this prefix.
	 */
	public void setOS(String oS) {
		OS = oS;
	}
	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}
	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}
	
}
