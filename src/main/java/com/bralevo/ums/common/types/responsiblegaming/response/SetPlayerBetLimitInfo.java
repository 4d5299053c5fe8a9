/*
 * Synchronous response describing a player's bet limits over four periods: session, day, week and
 * month. For each period it can carry the current limit, the remaining amount and a waiting limit
 * with its end date; remaining amounts have end dates for day, week and month only. Action codes,
 * a periods string, two integer flags and a time zone string sit alongside them. Every field is a
 * protected, boxed, nullable value that its setter stores unchanged, and no field is derived from
 * another; toString lists them all and appends the base class's text.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Implements the synchronous correlation-id interface, whereas the other response types beside it
 * implement IInfo; the correlation fields themselves come from the base class.
 */
public class SetPlayerBetLimitInfo extends AbstractCorrelationIdInfo implements ISynchronousCorrelationIdData {

	// True - setPlayerBetLimit action allowed, False - otherwise
	protected Integer betlimitallowed;
	/**
	 * Current session limit; this and the day, week and month limits below are independent values,
	 * so nothing here keeps them in any order, such as the session limit not exceeding the day
	 * limit.
	 */
	protected Double sessionbetlimit;
	protected Double daybetlimit;
	protected Double weekbetlimit;
	protected Double monthbetlimit;
	// Action number
	protected Integer waitingbetlimitaction;
	/**
	 * Integer action code for the limit now in force, the partner of waitingbetlimitaction; this
	 * class maps neither code to a meaning.
	 */
	protected Integer currentbetlimitaction;
	/**
	 * Periods kept as one unparsed string; any separator or format is agreed between whoever fills
	 * it and whoever reads it, and is not checked here.
	 */
	protected String betlimitperiods;
	/**
	 * Integer flag stored as given; null means unset and is distinct from zero.
	 */
	protected Integer betlimitneeded;
	// session remaining bet limit
	protected Double sessionremainingbetlimit;
	// day remaining bet limit
	protected Double dailyremainingbetlimit;
	// week remaining bet limit
	protected Double weeklyremainingbetlimit;
	// month remaining bet limit
	protected Double monthlyremainingbetlimit;
	// day end of the remaining bet limit
	protected String dailyremainingbetlimitdate;
	// week end of the remaining bet limit
	protected String weeklyremainingbetlimitdate;
	// month end of the remaining bet limit 
	protected String monthlyremainingbetlimitdate;
	// session end of the waiting bet limit 
	protected String waitingsessionbetlimitdate;
	// day end of the waiting bet limit
	protected String waitingdaybetlimitdate;
	// week end of the waiting bet limit
	protected String waitingweekbetlimitdate;
	// month end of the waiting bet limit
	protected String waitingmonthbetlimitdate;
	/**
	 * Pending session limit, paired with waitingsessionbetlimitdate; waiting and current limits
	 * are held side by side, and nothing here swaps one for the other.
	 */
	protected Double waitingsessionbetlimit;
	// waiting daily bet limit
	protected Double waitingdaybetlimit;
	// waiting weekly bet limit
	protected Double waitingweekbetlimit;
	// waiting monthly bet limit
	protected Double waitingmonthbetlimit;
	// Time zone 
	protected String timezone;

	/**
	 * Returns the boxed value, possibly null; assigning it to an int in a caller throws
	 * NullPointerException when the field was never set, and the same holds for every numeric
	 * getter here.
	 */
	public Integer getBetlimitallowed() {
		return betlimitallowed;
	}

	public void setBetlimitallowed(Integer betlimitallowed) {
		this.betlimitallowed = betlimitallowed;
	}

	public Double getSessionbetlimit() {
		return sessionbetlimit;
	}

	/**
	 * Stores the argument with no range check, so a negative, zero or null limit is kept as is;
	 * the other setters behave the same way.
	 */
	public void setSessionbetlimit(Double sessionbetlimit) {
		this.sessionbetlimit = sessionbetlimit;
	}

	public Double getDaybetlimit() {
		return daybetlimit;
	}

	public void setDaybetlimit(Double daybetlimit) {
		this.daybetlimit = daybetlimit;
	}

	public Double getWeekbetlimit() {
		return weekbetlimit;
	}

	public void setWeekbetlimit(Double weekbetlimit) {
		this.weekbetlimit = weekbetlimit;
	}

	public Double getMonthbetlimit() {
		return monthbetlimit;
	}

	public void setMonthbetlimit(Double monthbetlimit) {
		this.monthbetlimit = monthbetlimit;
	}

	public Integer getWaitingbetlimitaction() {
		return waitingbetlimitaction;
	}

	public void setWaitingbetlimitaction(Integer waitingbetlimitaction) {
		this.waitingbetlimitaction = waitingbetlimitaction;
	}

	public Integer getCurrentbetlimitaction() {
		return currentbetlimitaction;
	}

	public void setCurrentbetlimitaction(Integer currentbetlimitaction) {
		this.currentbetlimitaction = currentbetlimitaction;
	}

	public String getBetlimitperiods() {
		return betlimitperiods;
	}

	public void setBetlimitperiods(String betlimitperiods) {
		this.betlimitperiods = betlimitperiods;
	}

	public Integer getBetlimitneeded() {
		return betlimitneeded;
	}

	public void setBetlimitneeded(Integer betlimitneeded) {
		this.betlimitneeded = betlimitneeded;
	}

	/**
	 * The session remainder has no matching date field, unlike the daily, weekly and monthly
	 * remainders that follow.
	 */
	public Double getSessionremainingbetlimit() {
		return sessionremainingbetlimit;
	}

	public void setSessionremainingbetlimit(Double sessionremainingbetlimit) {
		this.sessionremainingbetlimit = sessionremainingbetlimit;
	}

	public Double getDailyremainingbetlimit() {
		return dailyremainingbetlimit;
	}

	public void setDailyremainingbetlimit(Double dailyremainingbetlimit) {
		this.dailyremainingbetlimit = dailyremainingbetlimit;
	}

	public Double getWeeklyremainingbetlimit() {
		return weeklyremainingbetlimit;
	}

	public void setWeeklyremainingbetlimit(Double weeklyremainingbetlimit) {
		this.weeklyremainingbetlimit = weeklyremainingbetlimit;
	}

	public Double getMonthlyremainingbetlimit() {
		return monthlyremainingbetlimit;
	}

	public void setMonthlyremainingbetlimit(Double monthlyremainingbetlimit) {
		this.monthlyremainingbetlimit = monthlyremainingbetlimit;
	}

	public String getDailyremainingbetlimitdate() {
		return dailyremainingbetlimitdate;
	}

	public void setDailyremainingbetlimitdate(String dailyremainingbetlimitdate) {
		this.dailyremainingbetlimitdate = dailyremainingbetlimitdate;
	}

	public String getWeeklyremainingbetlimitdate() {
		return weeklyremainingbetlimitdate;
	}

	public void setWeeklyremainingbetlimitdate(String weeklyremainingbetlimitdate) {
		this.weeklyremainingbetlimitdate = weeklyremainingbetlimitdate;
	}

	public String getMonthlyremainingbetlimitdate() {
		return monthlyremainingbetlimitdate;
	}

	public void setMonthlyremainingbetlimitdate(String monthlyremainingbetlimitdate) {
		this.monthlyremainingbetlimitdate = monthlyremainingbetlimitdate;
	}

	/**
	 * Time zone held as plain text; nothing in this class applies it to the date fields, which
	 * stay unparsed strings.
	 */
	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	/**
	 * Accessors for the waiting dates and limits follow timezone rather than field order; the
	 * session pair comes last, after the monthly ones.
	 */
	public String getWaitingdaybetlimitdate() {
		return waitingdaybetlimitdate;
	}

	public void setWaitingdaybetlimitdate(String waitingdaybetlimitdate) {
		this.waitingdaybetlimitdate = waitingdaybetlimitdate;
	}

	public String getWaitingweekbetlimitdate() {
		return waitingweekbetlimitdate;
	}

	public void setWaitingweekbetlimitdate(String waitingweekbetlimitdate) {
		this.waitingweekbetlimitdate = waitingweekbetlimitdate;
	}

	public String getWaitingmonthbetlimitdate() {
		return waitingmonthbetlimitdate;
	}

	public void setWaitingmonthbetlimitdate(String waitingmonthbetlimitdate) {
		this.waitingmonthbetlimitdate = waitingmonthbetlimitdate;
	}

	public Double getWaitingdaybetlimit() {
		return waitingdaybetlimit;
	}

	public void setWaitingdaybetlimit(Double waitingdaybetlimit) {
		this.waitingdaybetlimit = waitingdaybetlimit;
	}

	public Double getWaitingweekbetlimit() {
		return waitingweekbetlimit;
	}

	public void setWaitingweekbetlimit(Double waitingweekbetlimit) {
		this.waitingweekbetlimit = waitingweekbetlimit;
	}

	public Double getWaitingmonthbetlimit() {
		return waitingmonthbetlimit;
	}

	public void setWaitingmonthbetlimit(Double waitingmonthbetlimit) {
		this.waitingmonthbetlimit = waitingmonthbetlimit;
	}

	public String getWaitingsessionbetlimitdate() {
		return waitingsessionbetlimitdate;
	}

	public void setWaitingsessionbetlimitdate(String waitingsessionbetlimitdate) {
		this.waitingsessionbetlimitdate = waitingsessionbetlimitdate;
	}

	public Double getWaitingsessionbetlimit() {
		return waitingsessionbetlimit;
	}

	public void setWaitingsessionbetlimit(Double waitingsessionbetlimit) {
		this.waitingsessionbetlimit = waitingsessionbetlimit;
	}

	@Override
	public String toString() {
		// Concatenates all 25 fields in declaration order, with null fields printed as the text
		// null, then nests the base class's toString inside brackets.
		return "SetPlayerBetLimitInfo [betlimitallowed=" + betlimitallowed + ", sessionbetlimit=" + sessionbetlimit + ", daybetlimit=" + daybetlimit
				+ ", weekbetlimit=" + weekbetlimit + ", monthbetlimit=" + monthbetlimit + ", waitingbetlimitaction=" + waitingbetlimitaction
				+ ", currentbetlimitaction=" + currentbetlimitaction + ", betlimitperiods=" + betlimitperiods + ", betlimitneeded=" + betlimitneeded
				+ ", sessionremainingbetlimit=" + sessionremainingbetlimit + ", dailyremainingbetlimit=" + dailyremainingbetlimit
				+ ", weeklyremainingbetlimit=" + weeklyremainingbetlimit + ", monthlyremainingbetlimit=" + monthlyremainingbetlimit
				+ ", dailyremainingbetlimitdate=" + dailyremainingbetlimitdate + ", weeklyremainingbetlimitdate=" + weeklyremainingbetlimitdate
				+ ", monthlyremainingbetlimitdate=" + monthlyremainingbetlimitdate + ", waitingsessionbetlimitdate=" + waitingsessionbetlimitdate
				+ ", waitingdaybetlimitdate=" + waitingdaybetlimitdate + ", waitingweekbetlimitdate=" + waitingweekbetlimitdate + ", waitingmonthbetlimitdate="
				+ waitingmonthbetlimitdate + ", waitingsessionbetlimit=" + waitingsessionbetlimit + ", waitingdaybetlimit=" + waitingdaybetlimit
				+ ", waitingweekbetlimit=" + waitingweekbetlimit + ", waitingmonthbetlimit=" + waitingmonthbetlimit + ", timezone=" + timezone + ", ["
				+ super.toString() + "]" + "]";
	}

}
