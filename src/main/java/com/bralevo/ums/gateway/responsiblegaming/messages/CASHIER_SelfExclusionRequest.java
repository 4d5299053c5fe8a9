/*
 * Request message for setting a self-exclusion. It carries a period, an end date, a product, a
 * period type, a timezone and an action, all stored exactly as given. The four-argument
 * constructor calls the no-arg one so the superclass receives ID. The six-argument constructor
 * builds on the four-argument one before adding timezone and action. Fields can also be set one by
 * one afterwards, and toString prints each of them in plain text ahead of the superclass text.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.http.AbstractCorrelationIdHttpRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISelfExclusionRequest;

public class CASHIER_SelfExclusionRequest extends AbstractCorrelationIdHttpRequest implements ISelfExclusionRequest {

    private static final long serialVersionUID = 5116842854543436392L;
    public static final Integer ID = MessagesEnum.CASHIER_UMSSelfExclusionRequest.getId();
    
    /**
     * Stored as raw strings with no parsing; nothing here relates period, enddate and timezone to
     * one another.
     */
    private String period;
    private String enddate;
    private String product;
    /**
     * Boxed Integer, so it is null whenever a caller leaves it unset.
     */
    private Integer periodtype;
    private String timezone;
    private String action;
    
    public CASHIER_SelfExclusionRequest() {
        super(ID);
    }
    
    /**
     * Calls this() first so ID reaches the superclass; timezone and action stay null with this
     * form.
     */
    public CASHIER_SelfExclusionRequest(String period, String enddate, String product, Integer periodtype) {
        this();
        this.period = period;
        this.enddate = enddate;
        this.product = product;
        this.periodtype = periodtype;
    }
    
    /**
     * Reuses the four-argument constructor for the shared fields, then adds timezone and action.
     */
    public CASHIER_SelfExclusionRequest(String period, String enddate, String product, Integer periodtype,
            String timezone, String action) {
        this(period, enddate, product, periodtype);
        this.timezone = timezone;
        this.action = action;
    }

    @Override
    public String getPeriod() {
    	return period;
    }

    @Override
    public String getEnddate() {
        return enddate;
    }

    @Override
    public String getProduct() {
        return product;
    }
    
    @Override
    public Integer getPeriodtype() {
    	return periodtype;
    }

    @Override
    public String getTimezone() {
        return timezone;
    }
    
    @Override
    public String getAction() {
    	return action;
    }

    public void setPeriod(String period) {
        this.period = period;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public void setPeriodtype(Integer periodtype) {
		this.periodtype = periodtype;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public void setAction(String action) {
		this.action = action;
	}   
	
    @Override
    public String toString() {
        // None of the values goes through getMaskedValue here; each prints as stored, and null
        // fields print as null.
        return "SelfExclusionRequest [" +
               "period=" + period +
               ", enddate=" + enddate +
               ", product=" + product +
               ", periodtype=" + periodtype +
               ", timezone=" + timezone +
               ", action=" + action +
               ", [" + super.toString() + "]" + "]";
    }

}
