package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Also the entry type of CertainPrintVO's list. The amounts are primitive doubles, so an unset
 * amount reads as 0.0 and cannot be told apart from a real zero.
 */
public class CertainPrintResponseVO extends DataVO implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String code;
	
    private String message;

	/**
	 * No sum here is computed from componentInfoList or repairFeeInfoList. Each holds whatever its
	 * setter received.
	 */
	private double sumDefLoss;
    
    private double sumVeriComponentLoss;
    
    private double sumVeriRestFee;
    
    /**
     * It is a double like the other sums, and this class fixes no scale for it, whether fraction
     * or percent.
     */
    private double sumManageFeeRate;
    
    private double sumManager;
    
    private double sumVeriRepairLoss;
    
    private String insuredName;
    
    /**
     * Uses DateVO, the same date type as AccidentVO's dates.
     */
    private DateVO damageTm;
    
    private String damageAddress;
    
    private String lossVehicleName;
    
    private String actualLicenceNo;
    
    private String frameNo;
    
    /**
     * Both lists are null until set, so code that iterates them must check for null first.
     */
    private List<ComponentInfoVO> componentInfoList;
    
    private List<RepairFeeInfoVO> repairFeeInfoList;

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return the sumDefLoss
	 */
	public double getSumDefLoss() {
		return sumDefLoss;
	}

	/**
	 * @param sumDefLoss the sumDefLoss to set
	 */
	public void setSumDefLoss(double sumDefLoss) {
		this.sumDefLoss = sumDefLoss;
	}

	/**
	 * @return the sumVeriComponentLoss
	 */
	public double getSumVeriComponentLoss() {
		return sumVeriComponentLoss;
	}

	/**
	 * @param sumVeriComponentLoss the sumVeriComponentLoss to set
	 */
	public void setSumVeriComponentLoss(double sumVeriComponentLoss) {
		this.sumVeriComponentLoss = sumVeriComponentLoss;
	}

	/**
	 * @return the sumVeriRestFee
	 */
	public double getSumVeriRestFee() {
		return sumVeriRestFee;
	}

	/**
	 * @param sumVeriRestFee the sumVeriRestFee to set
	 */
	public void setSumVeriRestFee(double sumVeriRestFee) {
		this.sumVeriRestFee = sumVeriRestFee;
	}

	/**
	 * @return the sumManageFeeRate
	 */
	public double getSumManageFeeRate() {
		return sumManageFeeRate;
	}

	/**
	 * @param sumManageFeeRate the sumManageFeeRate to set
	 */
	public void setSumManageFeeRate(double sumManageFeeRate) {
		this.sumManageFeeRate = sumManageFeeRate;
	}

	/**
	 * @return the sumManager
	 */
	public double getSumManager() {
		return sumManager;
	}

	/**
	 * @param sumManager the sumManager to set
	 */
	public void setSumManager(double sumManager) {
		this.sumManager = sumManager;
	}

	/**
	 * @return the sumVeriRepairLoss
	 */
	public double getSumVeriRepairLoss() {
		return sumVeriRepairLoss;
	}

	/**
	 * @param sumVeriRepairLoss the sumVeriRepairLoss to set
	 */
	public void setSumVeriRepairLoss(double sumVeriRepairLoss) {
		this.sumVeriRepairLoss = sumVeriRepairLoss;
	}

	/**
	 * @return the insuredName
	 */
	public String getInsuredName() {
		return insuredName;
	}

	/**
	 * @param insuredName the insuredName to set
	 */
	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}

	/**
	 * @return the damageTm
	 */
	public DateVO getDamageTm() {
		return damageTm;
	}

	/**
	 * @param damageTm the damageTm to set
	 */
	public void setDamageTm(DateVO damageTm) {
		this.damageTm = damageTm;
	}

	/**
	 * @return the damageAddress
	 */
	public String getDamageAddress() {
		return damageAddress;
	}

	/**
	 * @param damageAddress the damageAddress to set
	 */
	public void setDamageAddress(String damageAddress) {
		this.damageAddress = damageAddress;
	}

	/**
	 * @return the lossVehicleName
	 */
	public String getLossVehicleName() {
		return lossVehicleName;
	}

	/**
	 * @param lossVehicleName the lossVehicleName to set
	 */
	public void setLossVehicleName(String lossVehicleName) {
		this.lossVehicleName = lossVehicleName;
	}

	/**
	 * @return the actualLicenceNo
	 */
	public String getActualLicenceNo() {
		return actualLicenceNo;
	}

	/**
	 * @param actualLicenceNo the actualLicenceNo to set
	 */
	public void setActualLicenceNo(String actualLicenceNo) {
		this.actualLicenceNo = actualLicenceNo;
	}

	/**
	 * @return the frameNo
	 */
	public String getFrameNo() {
		return frameNo;
	}

	/**
	 * @param frameNo the frameNo to set
	 */
	public void setFrameNo(String frameNo) {
		this.frameNo = frameNo;
	}

	/**
	 * @return the componentInfoList
	 */
	public List<ComponentInfoVO> getComponentInfoList() {
		return componentInfoList;
	}

	/**
	 * @param componentInfoList the componentInfoList to set
	 */
	public void setComponentInfoList(List<ComponentInfoVO> componentInfoList) {
		this.componentInfoList = componentInfoList;
	}

	/**
	 * @return the repairFeeInfoList
	 */
	public List<RepairFeeInfoVO> getRepairFeeInfoList() {
		return repairFeeInfoList;
	}

	/**
	 * @param repairFeeInfoList the repairFeeInfoList to set
	 */
	public void setRepairFeeInfoList(List<RepairFeeInfoVO> repairFeeInfoList) {
		this.repairFeeInfoList = repairFeeInfoList;
	}
    
    
    
}
