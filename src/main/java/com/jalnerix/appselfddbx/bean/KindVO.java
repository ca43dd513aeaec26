/*
 * Bean for one cover item of a policy: code, name, amount and a flag. kindCode has a setter only.
 * If left unset, amount reads as the double 0.0 and mflag as false.
 */
package com.jalnerix.appselfddbx.bean;

import java.io.Serializable;

/**
 * 保单险别.
 */
public class KindVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String kindCode;
	private String kindName;
	private double amount;
	private boolean mflag;

	public void setKindCode(String kindCode) {
		this.kindCode = kindCode;
	}

	public String getKindName() {
		return kindName;
	}

	public void setKindName(String kindName) {
		this.kindName = kindName;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public boolean isMflag() {
		return mflag;
	}

	public void setMflag(boolean mflag) {
		this.mflag = mflag;
	}
}
