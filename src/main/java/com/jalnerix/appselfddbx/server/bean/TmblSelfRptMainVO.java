/*
 * Holds one record keyed by rptNo plus four string fields; rptNo starts empty while the other four
 * start as null.
 */
package com.jalnerix.appselfddbx.server.bean;

/**
 * 报案信息表
 */

public class TmblSelfRptMainVO {
	private String rptNo="";
	private String xmlRpt;
	private String xmlPrint;
	private String xmlPic;
	/**
	 * A plain string with no format enforced.
	 */
	private String createTm;
	
	public String getRptNo() {
		return rptNo;
	}
	public void setRptNo(String rptNo) {
		this.rptNo = rptNo;
	}
	public String getXmlRpt() {
		return xmlRpt;
	}
	public void setXmlRpt(String xmlRpt) {
		this.xmlRpt = xmlRpt;
	}
	public String getXmlPrint() {
		return xmlPrint;
	}
	public void setXmlPrint(String xmlPrint) {
		this.xmlPrint = xmlPrint;
	}
	public String getXmlPic() {
		return xmlPic;
	}
	public void setXmlPic(String xmlPic) {
		this.xmlPic = xmlPic;
	}
	public String getCreateTm() {
		return createTm;
	}
	public void setCreateTm(String createTm) {
		this.createTm = createTm;
	}
}
