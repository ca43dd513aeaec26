package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

public class CertainPrintRequestVO extends DataVO implements Serializable {
	private static final long serialVersionUID = 1L;
	//报案号
    private String registNo;
    
    /**
     * A plain int that reads 0 when unset. Nothing here ties it to a list length, so the caller
     * must set it.
     */
    private int carLossSize;
    
    /**
     * Set separately from registNo. This class neither derives one from the other nor checks them
     * against each other.
     */
    private String registNoEncrypt;
    

    public String getRegistNo() {
        return registNo;
    }

    public void setRegistNo(String registNo) {
        this.registNo = registNo;
    }

	/**
	 * @return the carLossSize
	 */
	public int getCarLossSize() {
		return carLossSize;
	}

	/**
	 * @param carLossSize the carLossSize to set
	 */
	public void setCarLossSize(int carLossSize) {
		this.carLossSize = carLossSize;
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
