/*
 * Holds one property loss line: the name of the item paid for and its approved loss amount.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * @ClassName: PropertyLossVO
 * @Description: 财产损失
 * 
 */
public class PropertyLossVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 赔付项目 */
	private String lossItemName;

	/** 核定损失 */
	private Double sumVeriLoss;

	public String getLossItemName() {
		return lossItemName;
	}

	public void setLossItemName(String lossItemName) {
		this.lossItemName = lossItemName;
	}

	/**
	 * Returns a boxed Double that is null until set, so unboxing it before then throws a
	 * NullPointerException.
	 */
	public Double getSumVeriLoss() {
		return sumVeriLoss;
	}

	public void setSumVeriLoss(Double sumVeriLoss) {
		this.sumVeriLoss = sumVeriLoss;
	}

}
