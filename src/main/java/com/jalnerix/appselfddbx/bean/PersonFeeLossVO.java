/*
 * Lists one person's loss figures for display: name, approved loss, invoice amount, death fee,
 * other fees and a list of fee-item details. The amounts are boxed Doubles, so each may be null,
 * and nothing here checks that they add up to sumVeriLoss.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.List;

/*
 * 损失费用列表展示VO
 */
public class PersonFeeLossVO extends DataVO implements Serializable {

	/**
	 * 序列化.
	 */
	private static final long serialVersionUID = 1L;
	
	private String personName; //个人名字
	
	private Double sumVeriLoss; //核定损失
	
	private Double medicalFee; //发票金额
	
	private Double deathFee; //死亡费用
	
	private Double otherFee; //其他费用
	
	/**
	 * The fee-item list has no default and is returned by reference, so callers see null until
	 * setFeeItem runs.
	 */
	private List<FeeItemVO> feeItem; //费用明细

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public Double getSumVeriLoss() {
		return sumVeriLoss;
	}

	public void setSumVeriLoss(Double sumVeriLoss) {
		this.sumVeriLoss = sumVeriLoss;
	}

	public Double getMedicalFee() {
		return medicalFee;
	}

	public void setMedicalFee(Double medicalFee) {
		this.medicalFee = medicalFee;
	}

	public Double getDeathFee() {
		return deathFee;
	}

	public void setDeathFee(Double deathFee) {
		this.deathFee = deathFee;
	}

	public Double getOtherFee() {
		return otherFee;
	}

	public void setOtherFee(Double otherFee) {
		this.otherFee = otherFee;
	}

	public List<FeeItemVO> getFeeItem() {
		return feeItem;
	}

	public void setFeeItem(List<FeeItemVO> feeItem) {
		this.feeItem = feeItem;
	}
	
	
	
}
