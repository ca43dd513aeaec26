/*
 * Wraps updated member information in a response.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * @ClassName: UpdateCustRespVO
 * @Description: 保存会员信息更新返回信息的VO
 * 
 */
public class UpdateCustRespVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private UpdateCustVO custInfo;

	public UpdateCustVO getCustInfo() {
		return custInfo;
	}

	public void setCustInfo(UpdateCustVO custInfo) {
		this.custInfo = custInfo;
	}

	@Override
	public String toString() {
		// The text relies on UpdateCustVO's own toString and prints null if custInfo was never
		// set.
		return "UpdateCustRespVO [custInfo=" + custInfo + "]";
	}

	
	
}
