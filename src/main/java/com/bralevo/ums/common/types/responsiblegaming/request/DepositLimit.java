/*
 * Mutable holder for one deposit limit, storing an amount and a time period as strings in the JSON
 * shape shown below. ISetPlayerDepositLimitGalaxyNewRequest.getLimits returns a list of these.
 */
package com.bralevo.ums.common.types.responsiblegaming.request;

/*
 *
{"amount":"0","timePeriod":"Daily"}

 */

public class DepositLimit {
	private String amount;
	private String timePeriod;

	public DepositLimit() {
	}

	public DepositLimit(String amount,String timePeriod) {
		this.amount = amount;
		this.timePeriod = timePeriod;
	}

	public String getAmount() {
		return amount;
	}

	public String getTimePeriod() {
		return timePeriod;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setTimePeriod(String timePeriod) {
		this.timePeriod = timePeriod;
	}

	@Override
	public String toString() {
		// The text ends with Object's class-name-and-hash string, placed directly after the time
		// period, so two instances with equal values print differently.
		return "DepositLimit [amount=" + amount + ", timePeriod=" + timePeriod
				+ super.toString() + "]";
	}

}
