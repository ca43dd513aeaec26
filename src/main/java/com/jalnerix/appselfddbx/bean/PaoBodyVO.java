/*
 * Holds an image address together with three color-channel values, each kept as a string with
 * plain accessors.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

public class PaoBodyVO extends DataVO implements Serializable {

	private static final long serialVersionUID = 1L;
	// 第一通道颜色值
	private String colorsR;
	// 第二通道颜色值
	private String colorsG;
	// 第三通道颜色值
	private String colorsB;
	// 地址
	private String imageUrl;

	/**
	 * Channel values are strings, so their range and number format are not checked here; any
	 * reader must parse them itself.
	 */
	public String getColorsR() {
		return colorsR;
	}

	public void setColorsR(String colorsR) {
		this.colorsR = colorsR;
	}

	public String getColorsG() {
		return colorsG;
	}

	public void setColorsG(String colorsG) {
		this.colorsG = colorsG;
	}

	public String getColorsB() {
		return colorsB;
	}

	public void setColorsB(String colorsB) {
		this.colorsB = colorsB;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}
