/*
 * Carries the fields of one picture entry as strings, each set to the empty string at
 * construction, so a getter returns null only if a setter was handed null. The getters and setters
 * only read and write the field; nothing here validates, converts or links the values.
 */
package com.jalnerix.appselfddbx.server.bean;

/**
 * 图片信息
 */
public class TmblSelfPicInfoVO {
	/**
	 * rptNo, compCde, taskId and taskType also exist with the same names on TmblSrvyTaskMainVO,
	 * and carOrder does too, so the two beans can be compared field by field.
	 */
	private String rptNo="";
	private String compCde="";
	private String taskId="";
	private String licenceNo="";
	private String taskType="";
	private String imageName="";
	private String imageType="";
	private String uploadType="";
	private String picPath="";
	private String createTm="";
	private String carOrder="";
	/**
	 * No set of allowed states is enforced here; any string, including the empty default, is
	 * accepted.
	 */
	private String downLoadState="";//图片的下载状态

	public String getRptNo() {
		return rptNo;
	}
	public void setRptNo(String rptNo) {
		this.rptNo = rptNo;
	}
	public String getCompCde() {
		return compCde;
	}
	public void setCompCde(String compCde) {
		this.compCde = compCde;
	}
	public String getTaskId() {
		return taskId;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	public String getLicenceNo() {
		return licenceNo;
	}
	public void setLicenceNo(String licenceNo) {
		this.licenceNo = licenceNo;
	}
	public String getTaskType() {
		return taskType;
	}
	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}
	public String getImageName() {
		return imageName;
	}
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	public String getImageType() {
		return imageType;
	}
	public void setImageType(String imageType) {
		this.imageType = imageType;
	}
	public String getUploadType() {
		return uploadType;
	}
	public void setUploadType(String uploadType) {
		this.uploadType = uploadType;
	}
	public String getPicPath() {
		return picPath;
	}
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	public String getCreateTm() {
		return createTm;
	}
	public void setCreateTm(String createTm) {
		this.createTm = createTm;
	}
	public String getCarOrder() {
		return carOrder;
	}
	public void setCarOrder(String carOrder) {
		this.carOrder = carOrder;
	}
	public String getDownLoadState() {
		return downLoadState;
	}
	/**
	 * The value is stored as given, so passing null replaces the empty default and later string
	 * calls on it would throw.
	 */
	public void setDownLoadState(String downLoadState) {
		this.downLoadState = downLoadState;
	}

}
