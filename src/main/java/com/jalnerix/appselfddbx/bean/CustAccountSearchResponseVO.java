/*
 * Response bean that carries a list of CustAccountVO entries through a plain getter and setter.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;
import java.util.List;

public class CustAccountSearchResponseVO extends DataVO implements Serializable {
	private static final long serialVersionUID = 1L;

    // 客戶账号列表
    private List<CustAccountVO> custAccountList;

    /**
     * Returns the stored list itself, which is null if the setter was never called.
     */
    public List<CustAccountVO> getCustAccountList() {
        return custAccountList;
    }

    public void setCustAccountList(List<CustAccountVO> custAccountList) {
        this.custAccountList = custAccountList;
    }
    
    
    
}
