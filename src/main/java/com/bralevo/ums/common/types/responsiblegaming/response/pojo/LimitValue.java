/*
 * Groups a list of LimitValueItem entries under one id; both stay null until set, and the list is
 * stored and returned by reference.
 */
package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;

import java.util.List;

public class LimitValue implements IData {

	private static final long serialVersionUID = 1L;

	private Long id;
	
	private List<LimitValueItem> limitData;
	
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public List<LimitValueItem> getLimitData() {
		return limitData;
	}

	public void setLimitData(List<LimitValueItem> limitData) {
		this.limitData = limitData;
	}

	/**
	 * For standard list types, the items print through LimitValueItem.toString.
	 */
	@Override
	public String toString() {
		return "LimitValue [id=" + id + ", limitData=" + limitData + "]";
	}

	
	
	
}
