/*
 * Holds the imageType and imageNum strings of one entry; unlike the other beans here it extends no
 * base class and only implements Serializable.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

public class ClaimMaterialsImageVO implements Serializable{
	private static final long serialVersionUID = 1L;
	private String imageType;
	private String imageNum;
	public String getImageType() {
		return imageType;
	}
	public void setImageType(String imageType) {
		this.imageType = imageType;
	}
	public String getImageNum() {
		return imageNum;
	}
	public void setImageNum(String imageNum) {
		this.imageNum = imageNum;
	}
	/**
	 * The label printed here is ClaimMaterialsImage, without the VO suffix of the class name.
	 */
	@Override
	public String toString() {
		return "ClaimMaterialsImage [imageType=" + imageType + ", imageNum=" + imageNum + "]";
	}
}
