package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds three independent lists, each null until its setter runs, so callers must handle null as
 * well as empty.
 */
public class CarProductUrlRespVO extends DataVO implements Serializable{

	//汽车产品URL列表
	private List<CarProductUrlVO> carProductUrlList;

	//活动URL列表
	private List<PaoVO> activityList;
	
	/**
	 * Its entries are PaoBodyVO, a different type from the PaoVO entries of activityList.
	 */
	private List<PaoBodyVO> paoBodyList;
	/**
	 * @return the carProductUrlList
	 */
	public List<CarProductUrlVO> getCarProductUrlList() {
		return carProductUrlList;
	}

	/**
	 * @param carProductUrlList the carProductUrlList to set
	 */
	public void setCarProductUrlList(List<CarProductUrlVO> carProductUrlList) {
		this.carProductUrlList = carProductUrlList;
	}

	/**
	 * @return the activityList
	 */
	public List<PaoVO> getActivityList() {
		return activityList;
	}

	/**
	 * @param activityList the activityList to set
	 */
	public void setActivityList(List<PaoVO> activityList) {
		this.activityList = activityList;
	}

	/**
	 * @return the paoBodyList
	 */
	public List<PaoBodyVO> getPaoBodyList() {
		return paoBodyList;
	}

	/**
	 * @param paoBodyList the paoBodyList to set
	 */
	public void setPaoBodyList(List<PaoBodyVO> paoBodyList) {
		this.paoBodyList = paoBodyList;
	}
	
	
}
