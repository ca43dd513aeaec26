package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

public class CarLossVO extends DataVO implements Serializable{
	private static final long serialVersionUID = 1L;

	private String licenseNo;
	
	private String component;
	
	/**
	 * Kept as text, unlike sumDefloss. No parsing or format check happens here.
	 */
	private String repairFee;
	
	/**
	 * This is a boxed Double, so it is null until set, and unboxing an unset value throws
	 * NullPointerException.
	 */
	private Double sumDefloss;

	/**
	 * @return the licenseNo
	 */
	public String getLicenseNo() {
		return licenseNo;
	}

	/**
	 * @param licenseNo the licenseNo to set
	 */
	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	/**
	 * @return the component
	 */
	public String getComponent() {
		return component;
	}

	/**
	 * @param component the component to set
	 */
	public void setComponent(String component) {
		this.component = component;
	}

	/**
	 * @return the repairFee
	 */
	public String getRepairFee() {
		return repairFee;
	}

	/**
	 * @param repairFee the repairFee to set
	 */
	public void setRepairFee(String repairFee) {
		this.repairFee = repairFee;
	}

	/**
	 * @return the sumDefloss
	 */
	public Double getSumDefloss() {
		return sumDefloss;
	}

	/**
	 * @param sumDefloss the sumDefloss to set
	 */
	public void setSumDefloss(Double sumDefloss) {
		this.sumDefloss = sumDefloss;
	}
	
	
}
