/*
 * Carries a vehicle-violation query, made of a customer number and the list of vehicles to check,
 * and toString prints both.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：IllegalQueryVO.<br>
 * 类描述：车辆违章查询Vo.<br>
 * 
 */
public class IllegalQueryVO extends DataVO implements Serializable{

	/**
	 * 序列化.
	 */
	private static final long serialVersionUID = 1L;
	
	private String custNo;					//客户号.
	
	/**
	 * Starts as an empty ArrayList, so getCarInfoList returns a non-null list unless
	 * setCarInfoList is passed null.
	 */
	private List<CarManageInfoVO> carInfoList = new ArrayList<CarManageInfoVO>();

	public String getCustNo() {
		return custNo;
	}

	public void setCustNo(String custNo) {
		this.custNo = custNo;
	}

	public List<CarManageInfoVO> getCarInfoList() {
		return carInfoList;
	}

	public void setCarInfoList(List<CarManageInfoVO> carInfoList) {
		this.carInfoList = carInfoList;
	}

	@Override
	public String toString() {
		return "IllegalQueryVO [custNo=" + custNo + ", carInfoList="
				+ carInfoList + "]";
	}
	
}
