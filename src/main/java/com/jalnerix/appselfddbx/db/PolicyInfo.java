/*
 * greenDAO entity for one POLICY_INFO row, holding a key, a customer number and policy text; every
 * field may be null.
 */
package com.jalnerix.appselfddbx.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 缓存的保单信息：custNo 为客户号，policy 为加密后的保单 JSON.
 */
@Entity
public class PolicyInfo {

    /**
     * A null id means the row has not been stored yet; after an insert, the DAO writes the new row
     * id back here.
     */
    @Id
    private Long id;
    private String custNo;
    private String policy;

    /**
     * Argument order id, custNo, policy matches the column order that the DAO reads from the
     * cursor.
     */
    public PolicyInfo(Long id, String custNo, String policy) {
        this.id = id;
        this.custNo = custNo;
        this.policy = policy;
    }

    public PolicyInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }
}
