/*
 * Pairs a balance amount with a string balance type, and can be filled through the constructor or
 * through the setters. It implements Serializable, so it can go through Java serialization.
 */
package com.bralevo.ums.common.types;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.galaxy.OGPMoneyInfo;

import java.io.Serializable;

public class DynamicBalanceInfo implements IInfo, Serializable{

	/**
	 * A fixed id lets stored instances still deserialize after a recompile. Changing it makes
	 * older serialized data fail to load.
	 */
	private static final long serialVersionUID = -3120070317246481362L;
	
	/**
	 * Serializing an instance with a non-null balance also requires OGPMoneyInfo to be
	 * serializable.
	 */
	private OGPMoneyInfo balance;
	private String balanceType;
	
	public DynamicBalanceInfo() {		
	}
	
	public DynamicBalanceInfo(OGPMoneyInfo balance, String balanceType) {
		this.balance = balance; 
		this.balanceType = balanceType;
	}
	
	public OGPMoneyInfo getBalance() {
		return balance;
	}
	
	public void setBalance(OGPMoneyInfo balance) {
		this.balance = balance;
	}
	
	public String getBalanceType() {
		return balanceType;
	}
	
	public void setBalanceType(String balanceType) {
		this.balanceType = balanceType;
	}

	@Override
	public String toString() {
		return "DynamicBalanceInfo [balance=" + balance + ", balanceType="
				+ balanceType + "]";
	}
}
