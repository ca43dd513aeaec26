/*
 * Request data for one image upload: the image as Base64 text plus its name, type, plate, report
 * numbers and upload kind, all setter-only Strings.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 图片上传请求，imageByte 为 Base64 图片，uploadType "0" 查勘照片、"1" 索赔材料.
 */
public class SubmitImageVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Base64 grows data by a third, so a 3 MB image becomes about 4 MB of text in the request.
	 */
	private String imageByte;
	private String imageName;
	private String imageType;
	private String licenceNo;
	private String registNo;
	private String registNoEncrypt;
	private String uploadType;

	public void setImageByte(String imageByte) {
		this.imageByte = imageByte;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	public void setLicenceNo(String licenceNo) {
		this.licenceNo = licenceNo;
	}

	public void setRegistNo(String registNo) {
		this.registNo = registNo;
	}

	public void setRegistNoEncrypt(String registNoEncrypt) {
		this.registNoEncrypt = registNoEncrypt;
	}

	public void setUploadType(String uploadType) {
		this.uploadType = uploadType;
	}
}
