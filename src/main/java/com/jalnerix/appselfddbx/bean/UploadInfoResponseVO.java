package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: UploadInfoResponseVO
 * 
 */
public class UploadInfoResponseVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 报案号 */
	private String registNo;
	
	/** 查勘状态 */
	private String certifyStatus;

	/** 单证列表 */
	private List<CertificationVO> certificationList;

	public String getRegistNo() {
		return registNo;
	}

	public void setRegistNo(String registNo) {
		this.registNo = registNo;
	}

	/**
	 * The status is kept as free text, and nothing here restricts its values.
	 */
	public String getCertifyStatus() {
		return certifyStatus;
	}

	public void setCertifyStatus(String certifyStatus) {
		this.certifyStatus = certifyStatus;
	}

	/**
	 * This is null until set. Unlike ProIntroductionResponseVO, no empty list is created by
	 * default.
	 */
	public List<CertificationVO> getCertificationList() {
		return certificationList;
	}

	public void setCertificationList(List<CertificationVO> certificationList) {
		this.certificationList = certificationList;
	}

	

}
