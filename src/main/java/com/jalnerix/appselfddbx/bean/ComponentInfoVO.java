package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * Entry type of CertainPrintResponseVO's componentInfoList, extending VOBase. Both fees are
 * primitive doubles, so an unset fee reads as 0.0.
 */
public class ComponentInfoVO extends VOBase implements Serializable{
	private static final long serialVersionUID = 1L;
	
	//部件名称
	private String componentName;
	
	private double veriRestFee;
	
	private double veriComponentLoss;
	
	
	/**
	 * @return the componentName
	 */
	public String getComponentName() {
		return componentName;
	}
	/**
	 * @param componentName the componentName to set
	 */
	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}
	/**
	 * @return the veriRestFee
	 */
	public double getVeriRestFee() {
		return veriRestFee;
	}
	/**
	 * @param veriRestFee the veriRestFee to set
	 */
	public void setVeriRestFee(double veriRestFee) {
		this.veriRestFee = veriRestFee;
	}
	/**
	 * @return the veriComponentLoss
	 */
	public double getVeriComponentLoss() {
		return veriComponentLoss;
	}
	/**
	 * @param veriComponentLoss the veriComponentLoss to set
	 */
	public void setVeriComponentLoss(double veriComponentLoss) {
		this.veriComponentLoss = veriComponentLoss;
	}
	
	
	
}
