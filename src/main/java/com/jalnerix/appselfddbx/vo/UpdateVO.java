/*
 * Holds a version-check result as four strings read through getters. Nothing here sets them, and
 * flags stay strings such as "1".
 */
package com.jalnerix.appselfddbx.vo;

/**
 * 版本检查结果，isUpdate "1" 有新版本，type "1" 强制更新.
 */
public class UpdateVO {

	private String isUpdate;
	private String type;
	private String remark;
	private String downloadUrl;

	public String getIsUpdate() {
		return isUpdate;
	}

	public String getType() {
		return type;
	}

	public String getRemark() {
		return remark;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
