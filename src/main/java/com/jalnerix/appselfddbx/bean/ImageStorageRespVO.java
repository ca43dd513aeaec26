/*
 * Wraps a list of image-storage entries for a response; the list is null until set and is handed
 * out by reference.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.List;

public class ImageStorageRespVO extends DataVO implements Serializable{

	private static final long serialVersionUID = 1L;
	private List<ImageStorageVO> imageInfoList;

	public List<ImageStorageVO> getImageInfoList() {
		return imageInfoList;
	}

	public void setImageInfoList(List<ImageStorageVO> imageInfoList) {
		this.imageInfoList = imageInfoList;
	}	

}
