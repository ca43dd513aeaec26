package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * Carries two strings, comNme and place. Both are null until set and are passed on without checks.
 */
public class ClaimNetRequestVO extends DataVO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String comNme;
    private String place;
    /**
     * @return the comNme
     */
    public String getComNme() {
        return comNme;
    }
    /**
     * @param comNme the comNme to set
     */
    public void setComNme(String comNme) {
        this.comNme = comNme;
    }
    /**
     * @return the place
     */
    public String getPlace() {
        return place;
    }
    /**
     * @param place the place to set
     */
    public void setPlace(String place) {
        this.place = place;
    }
    
    
}
