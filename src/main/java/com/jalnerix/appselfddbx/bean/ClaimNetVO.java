package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * Entry type of ClaimNetResponseVO's list. All three fields are free text, and since mobile is a
 * String, no number format is checked.
 */
public class ClaimNetVO extends DataVO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String serverNet;
    private String contactAddr;
    private String mobile;
    
    
    /**
     * @return the serverNet
     */
    public String getServerNet() {
        return serverNet;
    }
    /**
     * @param serverNet the serverNet to set
     */
    public void setServerNet(String serverNet) {
        this.serverNet = serverNet;
    }
    /**
     * @return the contactAddr
     */
    public String getContactAddr() {
        return contactAddr;
    }
    /**
     * @param contactAddr the contactAddr to set
     */
    public void setContactAddr(String contactAddr) {
        this.contactAddr = contactAddr;
    }
    /**
     * @return the mobile
     */
    public String getMobile() {
        return mobile;
    }
    /**
     * @param mobile the mobile to set
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    
    
}
