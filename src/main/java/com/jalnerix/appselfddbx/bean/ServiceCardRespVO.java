/*
 * Wraps a list of customer service cards for a response.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: ServiceCardRespVO
 * @Description: 保存客户卡信息的VO
 * 
 */
public class ServiceCardRespVO extends DataVO implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private List<ServiceCardVO> serviceCardList;

	/**
	 * Returns null until setServiceCardList is called, because no empty list is made by default.
	 */
	public List<ServiceCardVO> getServiceCardList() {
		return serviceCardList;
	}

	public void setServiceCardList(List<ServiceCardVO> serviceCardList) {
		this.serviceCardList = serviceCardList;
	}

	
}
