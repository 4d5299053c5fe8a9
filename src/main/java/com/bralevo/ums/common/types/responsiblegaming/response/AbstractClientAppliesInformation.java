/*
 * Abstract base whose subclasses share four string fields with plain accessors. Dates and end type
 * are kept as text, so nothing checks their format or that the start comes before the end; all
 * four fields are null until set.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IData;

/**
 * When and how a limit applies to one product: start and end dates, end type and product.
 */
public abstract class AbstractClientAppliesInformation implements IData {

	private String startdate;
	private String enddate;
	private String endtype;
	private String product;

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getEndtype() {
		return endtype;
	}

	public void setEndtype(String endtype) {
		this.endtype = endtype;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	@Override
	public String toString() {
		// Prints under this base's fixed name rather than the subclass's, unlike the classes that
		// use getClass().
		return "AbstractClientAppliesInformation [startdate=" + startdate + ", enddate=" + enddate + ", endtype=" + endtype + ", product=" + product + "]";
	}

}
