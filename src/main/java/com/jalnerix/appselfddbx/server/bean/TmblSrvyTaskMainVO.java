/*
 * Holds one task record as twenty-two string fields, each starting as the empty string, with a
 * plain getter and setter per field. Times, coordinates and the car order are all kept as text, so
 * any arithmetic, ordering or date handling is left to the caller, who must parse them first.
 * Nothing here checks that related fields agree or that the record is complete.
 */
package com.jalnerix.appselfddbx.server.bean;

/**
 * 任务信息表
 */

public class TmblSrvyTaskMainVO {
	/**
	 * rptNo, compCde, taskId, taskType and carOrder share names with TmblSelfPicInfoVO fields, so
	 * a picture entry and a task record can be compared on them.
	 */
	private String rptNo="";
	private String compCde="";
	private String taskId="";
	private String taskType="";
	private String untaskMark="";
	private String srvyempCde="";
	private String srvyempNme="";
	private String vhl="";
	private String srvyaddr="";
	private String readTime="";
	private String reasonMemo="";
	private String createTm="";
	/**
	 * Every time field here is a string, so ordering them by string comparison only works if
	 * whoever fills them uses one fixed, zero-padded format; nothing here enforces one.
	 */
	private String callTm="";//接电话时间
	private String arrivalTm="";//前往现场时间
	private String submitTm="";//提交时间
	private String saveTm="";//暂存时间
	/**
	 * Longitude and latitude are strings too; Double.parseDouble on them throws
	 * NumberFormatException while they still hold the empty default.
	 */
	private String longitude="";//经度
	private String latitude="";//纬度
	private String dispatchTm="";//派单时间
	private String srvyempTel="";
	/**
	 * Being a string, carOrder sorts as text: "10" comes before "2" under compareTo, so numeric
	 * ordering needs Integer.parseInt first.
	 */
	private String carOrder="";//车序号
	private String flowinTime="";//新增时间

	/**
	 * The accessors do not follow field order, starting with arrivalTm and callTm, so look members
	 * up by name rather than by position.
	 */
	public String getArrivalTm() {
		return arrivalTm;
	}

	public void setArrivalTm(String arrivalTm) {
		this.arrivalTm = arrivalTm;
	}

	public String getCallTm() {
		return callTm;
	}

	public void setCallTm(String callTm) {
		this.callTm = callTm;
	}

	public String getCompCde() {
		return compCde;
	}

	public void setCompCde(String compCde) {
		this.compCde = compCde;
	}

	public String getCreateTm() {
		return createTm;
	}

	public void setCreateTm(String createTm) {
		this.createTm = createTm;
	}

	public String getReadTime() {
		return readTime;
	}

	public void setReadTime(String readTime) {
		this.readTime = readTime;
	}

	public String getReasonMemo() {
		return reasonMemo;
	}

	public void setReasonMemo(String reasonMemo) {
		this.reasonMemo = reasonMemo;
	}

	public String getRptNo() {
		return rptNo;
	}

	public void setRptNo(String rptNo) {
		this.rptNo = rptNo;
	}

	public String getSrvyaddr() {
		return srvyaddr;
	}

	public void setSrvyaddr(String srvyaddr) {
		this.srvyaddr = srvyaddr;
	}

	public String getSrvyempCde() {
		return srvyempCde;
	}

	public void setSrvyempCde(String srvyempCde) {
		this.srvyempCde = srvyempCde;
	}

	public String getSrvyempNme() {
		return srvyempNme;
	}

	public void setSrvyempNme(String srvyempNme) {
		this.srvyempNme = srvyempNme;
	}

	public String getSubmitTm() {
		return submitTm;
	}

	public void setSubmitTm(String submitTm) {
		this.submitTm = submitTm;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getUntaskMark() {
		return untaskMark;
	}

	public void setUntaskMark(String untaskMark) {
		this.untaskMark = untaskMark;
	}

	public String getVhl() {
		return vhl;
	}

	public void setVhl(String vhl) {
		this.vhl = vhl;
	}

	public String getDispatchTm() {
		return dispatchTm;
	}

	public void setDispatchTm(String dispatchTm) {
		this.dispatchTm = dispatchTm;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getSaveTm() {
		return saveTm;
	}

	public void setSaveTm(String saveTm) {
		this.saveTm = saveTm;
	}

	public String getSrvyempTel() {
		return srvyempTel;
	}

	public void setSrvyempTel(String srvyempTel) {
		this.srvyempTel = srvyempTel;
	}

	
	/**
	 * The accessors for carOrder and flowinTime come last, after all the others.
	 */
	public String getCarOrder() {
		return carOrder;
	}

	public void setCarOrder(String carOrder) {
		this.carOrder = carOrder;
	}

	public String getFlowinTime() {
		return flowinTime;
	}

	public void setFlowinTime(String flowinTime) {
		this.flowinTime = flowinTime;
	}


}
