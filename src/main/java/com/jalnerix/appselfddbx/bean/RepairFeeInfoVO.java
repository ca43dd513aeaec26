/*
 * Holds one repair fee line: the part name, the approved repair amount and the name of the item
 * paid for.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * @ClassName: RepairFeeInfoVO
 * @Description: 维修费信息
 * 
 */
public class RepairFeeInfoVO extends VOBase implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 零件名称 */
	private String partName;

	/** 核定维修 */
	private double veriRepairFeeLoss;

	/** 赔付项目 */
	private String repairName;

	public String getPartName() {
		return partName;
	}

	public void setPartName(String partName) {
		this.partName = partName;
	}

	/**
	 * The amount is a primitive double, so an unset value reads as 0.0 rather than null. Callers
	 * can't tell it apart from an approved amount of zero.
	 */
	public double getVeriRepairFeeLoss() {
		return veriRepairFeeLoss;
	}

	public void setVeriRepairFeeLoss(double veriRepairFeeLoss) {
		this.veriRepairFeeLoss = veriRepairFeeLoss;
	}

	public String getRepairName() {
		return repairName;
	}

	public void setRepairName(String repairName) {
		this.repairName = repairName;
	}

}
