package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Loss amounts and payout sums are primitive doubles, so unset values read as 0.0. The three
 * detail lists stay null until set.
 */
public class ClaimInquiryResponseVO extends DataVO implements Serializable{
	private static final long serialVersionUID = 1L;
	
	//事故报案号
	private String registNo;
	
	//事故节点名称
	private String nodeName;
	//事故认定状态
	private String certifyStatus;
	//车辆损失金额  
	private double carLoss;
	
	//财产损失金额
	private double propertyLoss;
	
	//人伤费用损失
	private double personFeeLoss;
	
	//赔款（交强险）
	private double sumDutyPaid;
	
	//赔款（商业险） 
	private double sumNoDutyFee;

	//赔付综述
	private double sumPaid;
	
	//接口返回提示语
	private List<String> description;
	
	
	//车辆损失件数
	private int carLossSize;
	
	/**
	 * Set independently of registNo, with no derivation or consistency check in this class.
	 */
	private String registNoEncrypt;
	
	//车辆损失列表
	private List<CarLossVO> carLossList;
	
	//财产损失列表
	private List<PropertyLossVO> propertyLossList;
	
	//人伤损失列表
	private List<PersonFeeLossVO> personFeeLossList;

	/**
	 * @return the registNo
	 */
	public String getRegistNo() {
		return registNo;
	}

	/**
	 * @param registNo the registNo to set
	 */
	public void setRegistNo(String registNo) {
		this.registNo = registNo;
	}

	/**
	 * @return the nodeName
	 */
	public String getNodeName() {
		return nodeName;
	}

	/**
	 * @param nodeName the nodeName to set
	 */
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	/**
	 * @return the certifyStatus
	 */
	public String getCertifyStatus() {
		return certifyStatus;
	}

	/**
	 * @param certifyStatus the certifyStatus to set
	 */
	public void setCertifyStatus(String certifyStatus) {
		this.certifyStatus = certifyStatus;
	}

	/**
	 * @return the carLoss
	 */
	public double getCarLoss() {
		return carLoss;
	}

	/**
	 * @param carLoss the carLoss to set
	 */
	public void setCarLoss(double carLoss) {
		this.carLoss = carLoss;
	}

	/**
	 * @return the propertyLoss
	 */
	public double getPropertyLoss() {
		return propertyLoss;
	}

	/**
	 * @param propertyLoss the propertyLoss to set
	 */
	public void setPropertyLoss(double propertyLoss) {
		this.propertyLoss = propertyLoss;
	}

	/**
	 * @return the personFeeLoss
	 */
	public double getPersonFeeLoss() {
		return personFeeLoss;
	}

	/**
	 * @param personFeeLoss the personFeeLoss to set
	 */
	public void setPersonFeeLoss(double personFeeLoss) {
		this.personFeeLoss = personFeeLoss;
	}

	/**
	 * @return the sumDutyPaid
	 */
	public double getSumDutyPaid() {
		return sumDutyPaid;
	}

	/**
	 * @param sumDutyPaid the sumDutyPaid to set
	 */
	public void setSumDutyPaid(double sumDutyPaid) {
		this.sumDutyPaid = sumDutyPaid;
	}

	/**
	 * @return the sumNoDutyFee
	 */
	public double getSumNoDutyFee() {
		return sumNoDutyFee;
	}

	/**
	 * @param sumNoDutyFee the sumNoDutyFee to set
	 */
	public void setSumNoDutyFee(double sumNoDutyFee) {
		this.sumNoDutyFee = sumNoDutyFee;
	}

	/**
	 * @return the sumPaid
	 */
	public double getSumPaid() {
		// Returns the stored value only. It is not computed from sumDutyPaid and sumNoDutyFee.
		return sumPaid;
	}

	/**
	 * @param sumPaid the sumPaid to set
	 */
	public void setSumPaid(double sumPaid) {
		this.sumPaid = sumPaid;
	}

	/**
	 * @return the description
	 */
	public List<String> getDescription() {
		// Null until set, so an unset description and an empty one are different states.
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(List<String> description) {
		this.description = description;
	}

	/**
	 * carLossSize is its own field, not carLossList.size(), and nothing here keeps the two equal.
	 */
	public int getCarLossSize() {
		return carLossSize;
	}

	public void setCarLossSize(int carLossSize) {
		this.carLossSize = carLossSize;
	}

	/**
	 * Returns the stored list itself, which is null if it was never set.
	 */
	public List<CarLossVO> getCarLossList() {
		return carLossList;
	}

	public void setCarLossList(List<CarLossVO> carLossList) {
		this.carLossList = carLossList;
	}

	public List<PropertyLossVO> getPropertyLossList() {
		return propertyLossList;
	}

	public void setPropertyLossList(List<PropertyLossVO> propertyLossList) {
		this.propertyLossList = propertyLossList;
	}

	public List<PersonFeeLossVO> getPersonFeeLossList() {
		return personFeeLossList;
	}

	public void setPersonFeeLossList(List<PersonFeeLossVO> personFeeLossList) {
		this.personFeeLossList = personFeeLossList;
	}

	/**
	 * @return the registNoEncrypt
	 */
	public String getRegistNoEncrypt() {
		return registNoEncrypt;
	}

	/**
	 * @param registNoEncrypt the registNoEncrypt to set
	 */
	public void setRegistNoEncrypt(String registNoEncrypt) {
		this.registNoEncrypt = registNoEncrypt;
	}


	
	
	
	
	
	
	
}
