/*
 * Holds a flat set of nullable values: flags and counts as Integer, amounts as Double, dates,
 * periods and other text as String, plus two nested objects. Subclasses fill it and callers read
 * it through plain accessors. No method here computes, validates or cross-checks anything: each
 * setter stores its argument unchanged, null included, and each getter returns the stored value or
 * reference. All state sits in protected fields, which subclasses can also write directly without
 * going through the setters. Correlation data comes from the inherited base class, and toString
 * prints every field in declaration order, followed by the base class's own string.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Abstract, so only a subclass can be instantiated. It declares no constructor, so subclasses get
 * the base class's no-argument constructor path. The class declares no methods of the implemented
 * interface, so anything that interface requires must come from AbstractCorrelationIdInfo or from
 * a concrete subclass. Every field below has exactly one getter and one setter. The accessors are
 * not in field order, so search by name rather than by position when adding or renaming a field.
 */
public abstract class AbstractResponsibleGamingInfo extends AbstractCorrelationIdInfo implements ISynchronousCorrelationIdData {
	
	/**
	 * All fields use wrapper types and have no initialisers, so each starts as null after
	 * construction. Null is the only way this class marks a value as never set. Code reading these
	 * fields must treat null as a normal state, not as an error.
	 */
	protected String sessiondurationperiod;
	/**
	 * Integer fields such as this one are stored and returned boxed. Assigning the getter's result
	 * to an int, as in int f = getSessiontimerallowed(), throws NullPointerException whenever the
	 * field was never set.
	 */
	protected Integer sessiontimerallowed;
	protected Integer losslimitallowed;
	protected Integer betlimitallowed;
	protected Integer depositlimitallowed;
	/**
	 * Kept as unparsed text. Nothing in this class splits, trims or checks it, so any structure
	 * inside the string is a contract between whoever sets it and whoever reads it.
	 */
	protected String depositlimitallowedlimits;
	protected String depositlimitstart;
	/**
	 * Integer, while the similarly named sessiondurationperiod above is a String. Moving a value
	 * between the two needs an explicit conversion, and Integer.parseInt throws
	 * NumberFormatException on text like "" or "30m".
	 */
	protected Integer sessionduration;
	protected Integer sessiondurationaction;
	/**
	 * Amounts are binary floating-point Double, so decimal sums may not be exact. For example, 0.1
	 * + 0.2 evaluates to 0.30000000000000004, so tests comparing a stored limit with a computed
	 * total should allow a tolerance or compare with BigDecimal.
	 */
	protected Double sessionlosslimit;
	/**
	 * Each waiting amount in this block is paired by name with a String date field. Nothing here
	 * keeps a pair consistent: either half can be set, cleared or left null without touching the
	 * other.
	 */
	protected Double waitingsessionlosslimit;
	protected String waitingsessionlosslimitdate;
	protected Double daylosslimit;
	protected Double waitingdaylosslimit;
	protected String waitingdaylosslimitdate;
	protected Double weeklosslimit;
	protected Double monthlosslimit;
	protected Double waitingweeklosslimit;
	protected String waitingweeklosslimitdate;
	protected Double waitingmonthlosslimit;
	protected String waitingmonthlosslimitdate;
	/**
	 * Action fields are plain Integer codes. This class neither defines nor checks the allowed
	 * values, so any int, including negative ones, is accepted and returned unchanged.
	 */
	protected Integer waitinglosslimitaction;
	protected Integer currentlosslimitaction;
	
	/**
	 * Bet limits follow the same session/day/week/month layout as the loss limits above. Their
	 * waiting counterparts are declared much further down, alongside their date strings.
	 */
	protected Double sessionbetlimit;
	protected Double daybetlimit;
	protected Double weekbetlimit;
	protected Double monthbetlimit;
	protected Integer waitingbetlimitaction;
	protected Integer currentbetlimitaction;
	/**
	 * This single-period deposit group coexists with the per-period day/week/month deposit fields
	 * declared later. The class links neither group to the other, so setting one leaves the other
	 * as it was.
	 */
	protected String depositlimittimeperiod;
	protected Double depositlimitamount;
	/**
	 * Stored independently of depositlimitamount. Setting the amount to 500.0 does not recompute
	 * this value, which stays at its previous value, or null, until its own setter is called.
	 */
	protected Double depositlimitremaining;
	protected String depositlimitperiodstart;
	protected String waitingdepositlimittimeperiod;
	protected Double waitingdepositlimitamount;
	protected String waitingdepositlimitperiodstart;
	/**
	 * These four period fields are free-form strings, stored and returned exactly as given,
	 * including the empty string.
	 */
	protected String losslimitperiods;
	protected String depositlimitperiods;
	protected String betlimitperiods;
	protected String singlebetlimitperiods;
	/**
	 * These needed fields are Integer, not Boolean. Any integer value passes through, so a reader
	 * that tests them must decide for itself how to treat values other than the ones it expects,
	 * as well as null.
	 */
	protected Integer depositlimitneeded;
	protected Integer losslimitneeded;
	protected Integer betlimitneeded;
	protected Integer singlebetlimitneeded;
	/**
	 * The single-bet block holds an amount, a period string and two date strings. The start and
	 * end dates are not ordered or compared here, so an end date earlier than the start date is
	 * stored without complaint.
	 */
	protected Double singlebetamount;
	protected String singlebetperiod;
	protected String singlebetstartdate;
	protected String singlebetenddate;

	/**
	 * Integer flags. The same unboxing rule applies: unset values come back as null, not as 0.
	 */
	protected Integer remindgamelimitsonlogin;
	protected Integer remindgamelimitsduringsession;
	/**
	 * End dates are kept as text with no format enforced. Comparing two such strings with
	 * compareTo orders them character by character, which matches date order only if both use the
	 * same fixed-width layout.
	 */
	protected String casinoselfexclusionenddate;
	protected String pokerselfexclusionenddate;
	
	/**
	 * The remaining-limit fields are never derived from the limit fields in this class. For
	 * example, setting daylosslimit to 100.0 leaves dailyremaininglosslimit at whatever it held
	 * before, such as null, until setDailyremaininglosslimit is called.
	 */
	protected Double sessionremaininglosslimit;
	protected Double dailyremaininglosslimit;
	protected Double weeklyremaininglosslimit;
	protected Double monthlyremaininglosslimit;
	/**
	 * The remaining-limit date strings cover day, week and month only. No session-level date
	 * exists for remaining limits, even though a session remaining amount does.
	 */
	protected String dailyremaininglosslimitdate;
	protected String weeklyremaininglosslimitdate;
	protected String monthlyremaininglosslimitdate;
	protected Double sessionremainingbetlimit;
	protected Double dailyremainingbetlimit;
	protected Double weeklyremainingbetlimit;
	protected Double monthlyremainingbetlimit;
	protected String dailyremainingbetlimitdate;
	protected String weeklyremainingbetlimitdate;
	protected String monthlyremainingbetlimitdate;
	
	/**
	 * Integer, stored alongside depositlimitneeded but not read or combined with it anywhere in
	 * this class.
	 */
	protected Integer depositlimitneededmultiple;
	
	/**
	 * The default deposit amounts for day, week and month, plus an override. They are only held
	 * here: no code in this class chooses between a default and the override or applies either to
	 * the deposit limit fields.
	 */
	protected Double casinodefaultdepositlimitday;
	protected Double casinodefaultdepositlimitweek;
	protected Double casinodefaultdepositlimitmonth;
	protected Double casinodefaultdepositlimitoverride;
	
	/**
	 * The per-period deposit fields come in parallel sets: limit, date, remaining, waiting date,
	 * waiting amount and period start, each for day, week and month. When adding a period, add a
	 * field to every set and to toString so the sets stay parallel.
	 */
	protected Double daydepositlimit;
	protected Double weekdepositlimit;
	protected Double monthdepositlimit;
	protected String daydepositlimitdate;
	protected String weekdepositlimitdate;
	protected String monthdepositlimitdate;
	protected Double dayremainingdepositlimit;
	protected Double weekremainingdepositlimit;
	protected Double monthremainingdepositlimit;
	protected String waitingdaydepositlimitdate;
	protected String waitingweekdepositlimitdate;
	protected String waitingmonthdepositlimitdate;
	protected Double waitingdaydepositlimit;
	protected Double waitingweekdepositlimit;
	protected Double waitingmonthdepositlimit;
	protected String daydepositlimitperiodstart;
	protected String weekdepositlimitperiodstart;
	protected String monthdepositlimitperiodstart;
	
	/**
	 * The nested object is held by reference. Its getter returns the same instance, so if
	 * RemainingLossLimit is mutable, changes made through the returned object show up in this one.
	 * It is also not synchronised with the flat remaining-loss fields above.
	 */
	protected RemainingLossLimit remaininglosslimit;
	
	/**
	 * Same sharing rule as remaininglosslimit: the setter keeps the caller's reference rather than
	 * a copy taken here, and toString calls this object's toString, printing null when it is
	 * unset.
	 */
	protected CasinoLossLimit casinolosslimit;
	
	/**
	 * Auto-withdraw values mirror the allowed/needed flag pattern used for the other limits, plus
	 * current and pending amounts, each with its own start-date string. No code here moves a
	 * pending value into the current one.
	 */
	protected Integer autowithdrawlimitallowed;
	protected Integer autowithdrawlimitneeded;
	protected Double autowithdrawminlimit;
	protected Double autowithdrawminamount;
	protected Double autowithdrawlimit;
	protected String autowithdrawlimitstartdate;
	protected Double autowithdrawpendinglimit;
	protected String autowithdrawpendinglimitstartdate;
	protected Double autowithdrawamountleftonbalance;
	protected Double autowithdrawpendingamountleftonbalance;
	
	/**
	 * The session-timer text fields are all String. The earlier session fields sessionduration and
	 * sessiondurationaction are Integer, so copying across them needs explicit parsing.
	 */
	protected String sessiontimeractivationperiodend;
	protected String sessionactivationperiod;
	protected String sessiontimeraction;
	
	/**
	 * Another stand-alone deposit figure. The class does not compute it from depositlimitremaining
	 * or from the per-period remaining fields.
	 */
	protected Double depositlimiteffectiveremaining;
	
	/**
	 * The waiting bet limits are declared here, after the auto-withdraw and session-timer fields,
	 * not next to sessionbetlimit and its peers. toString follows this declaration order, so they
	 * appear near the end of its output.
	 */
	protected Double waitingsessionbetlimit;
	protected Double waitingdaybetlimit;
	protected Double waitingweekbetlimit;
	protected Double waitingmonthbetlimit;
	
	/**
	 * The waiting bet date strings are ordered day, week, month, session, while the waiting bet
	 * amounts above are ordered session, day, week, month. toString keeps each of these two orders
	 * as declared.
	 */
	protected String waitingdaybetlimitdate;
	protected String waitingweekbetlimitdate;
	protected String waitingmonthbetlimitdate;
	protected String waitingsessionbetlimitdate;
	
	/**
	 * Held as plain text. The class does not apply it to any of the date strings, so those strings
	 * are stored and printed exactly as set, whatever this field holds.
	 */
	protected String timezone;
	
	/**
	 * A Double, so string concatenation prints whole numbers with a fractional part: a value of 3
	 * appears as 3.0 in toString. Boxed Doubles compared with == test identity, not value, so use
	 * equals or doubleValue when checking it.
	 */
	protected Double version;

	/**
	 * Returns the boxed field directly, so an unset field yields null rather than 0. Callers that
	 * auto-unbox must null-check first.
	 */
	public Integer getSessiontimerallowed() {
		return sessiontimerallowed;
	}

	/**
	 * Stores the argument with no range or null check. A negative value, zero or null is kept as
	 * given, and a later call simply replaces the earlier value.
	 */
	public void setSessiontimerallowed(Integer sessiontimerallowed) {
		this.sessiontimerallowed = sessiontimerallowed;
	}


	public Integer getLosslimitallowed() {
		return losslimitallowed;
	}

	public void setLosslimitallowed(Integer losslimitallowed) {
		this.losslimitallowed = losslimitallowed;
	}

	public Integer getBetlimitallowed() {
		return betlimitallowed;
	}

	public void setBetlimitallowed(Integer betlimitallowed) {
		this.betlimitallowed = betlimitallowed;
	}

	public Integer getDepositlimitallowed() {
		return depositlimitallowed;
	}

	public void setDepositlimitallowed(Integer depositlimitallowed) {
		this.depositlimitallowed = depositlimitallowed;
	}

	public String getDepositlimitallowedlimits() {
		return depositlimitallowedlimits;
	}

	public void setDepositlimitallowedlimits(String depositlimitallowedlimits) {
		this.depositlimitallowedlimits = depositlimitallowedlimits;
	}

	public String getDepositlimitstart() {
		return depositlimitstart;
	}

	public void setDepositlimitstart(String depositlimitstart) {
		this.depositlimitstart = depositlimitstart;
	}

	public Integer getSessionduration() {
		return sessionduration;
	}

	public void setSessionduration(Integer sessionduration) {
		this.sessionduration = sessionduration;
	}

	public Integer getSessiondurationaction() {
		return sessiondurationaction;
	}

	public void setSessiondurationaction(Integer sessiondurationaction) {
		this.sessiondurationaction = sessiondurationaction;
	}

	/**
	 * Returns the same Double instance that was passed to the setter. Double is immutable, so
	 * sharing it cannot change this object's state.
	 */
	public Double getSessionlosslimit() {
		return sessionlosslimit;
	}

	public void setSessionlosslimit(Double sessionlosslimit) {
		this.sessionlosslimit = sessionlosslimit;
	}

	public Double getWaitingsessionlosslimit() {
		return waitingsessionlosslimit;
	}

	public void setWaitingsessionlosslimit(Double waitingsessionlosslimit) {
		this.waitingsessionlosslimit = waitingsessionlosslimit;
	}

	/**
	 * The date text comes back exactly as it was set. No parsing happens here, so a malformed
	 * string surfaces only where a caller tries to interpret it.
	 */
	public String getWaitingsessionlosslimitdate() {
		return waitingsessionlosslimitdate;
	}

	public void setWaitingsessionlosslimitdate(String waitingsessionlosslimitdate) {
		this.waitingsessionlosslimitdate = waitingsessionlosslimitdate;
	}

	public Double getDaylosslimit() {
		return daylosslimit;
	}

	public void setDaylosslimit(Double daylosslimit) {
		this.daylosslimit = daylosslimit;
	}

	public Double getWaitingdaylosslimit() {
		return waitingdaylosslimit;
	}

	public void setWaitingdaylosslimit(Double waitingdaylosslimit) {
		this.waitingdaylosslimit = waitingdaylosslimit;
	}

	public String getWaitingdaylosslimitdate() {
		return waitingdaylosslimitdate;
	}

	public void setWaitingdaylosslimitdate(String waitingdaylosslimitdate) {
		this.waitingdaylosslimitdate = waitingdaylosslimitdate;
	}

	public Double getWeeklosslimit() {
		return weeklosslimit;
	}

	public void setWeeklosslimit(Double weeklosslimit) {
		this.weeklosslimit = weeklosslimit;
	}

	public Double getMonthlosslimit() {
		return monthlosslimit;
	}

	public void setMonthlosslimit(Double monthlosslimit) {
		this.monthlosslimit = monthlosslimit;
	}

	public Double getWaitingweeklosslimit() {
		return waitingweeklosslimit;
	}

	public void setWaitingweeklosslimit(Double waitingweeklosslimit) {
		this.waitingweeklosslimit = waitingweeklosslimit;
	}

	public String getWaitingweeklosslimitdate() {
		return waitingweeklosslimitdate;
	}

	public void setWaitingweeklosslimitdate(String waitingweeklosslimitdate) {
		this.waitingweeklosslimitdate = waitingweeklosslimitdate;
	}

	public Double getWaitingmonthlosslimit() {
		return waitingmonthlosslimit;
	}

	public void setWaitingmonthlosslimit(Double waitingmonthlosslimit) {
		this.waitingmonthlosslimit = waitingmonthlosslimit;
	}

	public String getWaitingmonthlosslimitdate() {
		return waitingmonthlosslimitdate;
	}

	public void setWaitingmonthlosslimitdate(String waitingmonthlosslimitdate) {
		this.waitingmonthlosslimitdate = waitingmonthlosslimitdate;
	}

	/**
	 * Returns the raw action code. Code that switches on it must handle null, because a switch on
	 * a null Integer throws NullPointerException.
	 */
	public Integer getWaitinglosslimitaction() {
		return waitinglosslimitaction;
	}

	public void setWaitinglosslimitaction(Integer waitinglosslimitaction) {
		this.waitinglosslimitaction = waitinglosslimitaction;
	}

	public Integer getCurrentlosslimitaction() {
		return currentlosslimitaction;
	}

	public void setCurrentlosslimitaction(Integer currentlosslimitaction) {
		this.currentlosslimitaction = currentlosslimitaction;
	}

	public Double getSessionbetlimit() {
		return sessionbetlimit;
	}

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

	public String getDepositlimittimeperiod() {
		return depositlimittimeperiod;
	}

	public void setDepositlimittimeperiod(String depositlimittimeperiod) {
		this.depositlimittimeperiod = depositlimittimeperiod;
	}

	/**
	 * A plain read with no check against depositlimitremaining. A caller that needs the remaining
	 * figure to be no more than this amount must enforce that itself.
	 */
	public Double getDepositlimitamount() {
		return depositlimitamount;
	}

	public void setDepositlimitamount(Double depositlimitamount) {
		this.depositlimitamount = depositlimitamount;
	}

	public Double getDepositlimitremaining() {
		return depositlimitremaining;
	}

	public void setDepositlimitremaining(Double depositlimitremaining) {
		this.depositlimitremaining = depositlimitremaining;
	}

	public String getDepositlimitperiodstart() {
		return depositlimitperiodstart;
	}

	public void setDepositlimitperiodstart(String depositlimitperiodstart) {
		this.depositlimitperiodstart = depositlimitperiodstart;
	}

	public String getWaitingdepositlimittimeperiod() {
		return waitingdepositlimittimeperiod;
	}

	/**
	 * Accepts any string, including one unrelated to depositlimittimeperiod. The class keeps
	 * current and waiting periods entirely separate.
	 */
	public void setWaitingdepositlimittimeperiod(
			String waitingdepositlimittimeperiod) {
		this.waitingdepositlimittimeperiod = waitingdepositlimittimeperiod;
	}

	public String getWaitingdepositlimitperiodstart() {
		return waitingdepositlimitperiodstart;
	}

	public void setWaitingdepositlimitperiodstart(
			String waitingdepositlimitperiodstart) {
		this.waitingdepositlimitperiodstart = waitingdepositlimitperiodstart;
	}

	/**
	 * Returns the stored string unchanged. An empty string and null are both possible and are not
	 * the same state.
	 */
	public String getLosslimitperiods() {
		return losslimitperiods;
	}

	public void setLosslimitperiods(String losslimitperiods) {
		this.losslimitperiods = losslimitperiods;
	}


	public String getDepositlimitperiods() {
		return depositlimitperiods;
	}

	public void setDepositlimitperiods(String depositlimitperiods) {
		this.depositlimitperiods = depositlimitperiods;
	}

	public String getBetlimitperiods() {
		return betlimitperiods;
	}

	public void setBetlimitperiods(String betlimitperiods) {
		this.betlimitperiods = betlimitperiods;
	}

	public String getSinglebetlimitperiods() {
		return singlebetlimitperiods;
	}

	public void setSinglebetlimitperiods(String singlebetlimitperiods) {
		this.singlebetlimitperiods = singlebetlimitperiods;
	}

	public Integer getDepositlimitneeded() {
		return depositlimitneeded;
	}

	public void setDepositlimitneeded(Integer depositlimitneeded) {
		this.depositlimitneeded = depositlimitneeded;
	}

	public Integer getLosslimitneeded() {
		return losslimitneeded;
	}

	public void setLosslimitneeded(Integer losslimitneeded) {
		this.losslimitneeded = losslimitneeded;
	}

	public Integer getBetlimitneeded() {
		return betlimitneeded;
	}

	public void setBetlimitneeded(Integer betlimitneeded) {
		this.betlimitneeded = betlimitneeded;
	}

	public Integer getSinglebetlimitneeded() {
		return singlebetlimitneeded;
	}

	public void setSinglebetlimitneeded(Integer singlebetlimitneeded) {
		this.singlebetlimitneeded = singlebetlimitneeded;
	}

	public Double getSinglebetamount() {
		return singlebetamount;
	}

	public void setSinglebetamount(Double singlebetamount) {
		this.singlebetamount = singlebetamount;
	}

	public String getSinglebetperiod() {
		return singlebetperiod;
	}

	public void setSinglebetperiod(String singlebetperiod) {
		this.singlebetperiod = singlebetperiod;
	}

	public String getSinglebetstartdate() {
		return singlebetstartdate;
	}

	public void setSinglebetstartdate(String singlebetstartdate) {
		this.singlebetstartdate = singlebetstartdate;
	}

	public String getSinglebetenddate() {
		return singlebetenddate;
	}

	public void setSinglebetenddate(String singlebetenddate) {
		this.singlebetenddate = singlebetenddate;
	}

	public Integer getRemindgamelimitsonlogin() {
		return remindgamelimitsonlogin;
	}

	public void setRemindgamelimitsonlogin(Integer remindgamelimitsonlogin) {
		this.remindgamelimitsonlogin = remindgamelimitsonlogin;
	}

	public Integer getRemindgamelimitsduringsession() {
		return remindgamelimitsduringsession;
	}

	public void setRemindgamelimitsduringsession(
			Integer remindgamelimitsduringsession) {
		this.remindgamelimitsduringsession = remindgamelimitsduringsession;
	}

	public String getCasinoselfexclusionenddate() {
		return casinoselfexclusionenddate;
	}

	public void setCasinoselfexclusionenddate(String casinoselfexclusionenddate) {
		this.casinoselfexclusionenddate = casinoselfexclusionenddate;
	}

	public String getPokerselfexclusionenddate() {
		return pokerselfexclusionenddate;
	}

	public void setPokerselfexclusionenddate(String pokerselfexclusionenddate) {
		this.pokerselfexclusionenddate = pokerselfexclusionenddate;
	}

	/**
	 * Returns whatever was last set. It is not recalculated from sessionlosslimit, so a stale
	 * value persists until it is overwritten.
	 */
	public Double getSessionremaininglosslimit() {
		return sessionremaininglosslimit;
	}

	public void setSessionremaininglosslimit(Double sessionremaininglosslimit) {
		this.sessionremaininglosslimit = sessionremaininglosslimit;
	}

	public Double getDailyremaininglosslimit() {
		return dailyremaininglosslimit;
	}

	public void setDailyremaininglosslimit(Double dailyremaininglosslimit) {
		this.dailyremaininglosslimit = dailyremaininglosslimit;
	}

	public Double getWeeklyremaininglosslimit() {
		return weeklyremaininglosslimit;
	}

	public void setWeeklyremaininglosslimit(Double weeklyremaininglosslimit) {
		this.weeklyremaininglosslimit = weeklyremaininglosslimit;
	}

	public Double getMonthlyremaininglosslimit() {
		return monthlyremaininglosslimit;
	}

	public void setMonthlyremaininglosslimit(Double monthlyremaininglosslimit) {
		this.monthlyremaininglosslimit = monthlyremaininglosslimit;
	}

	public String getDailyremaininglosslimitdate() {
		return dailyremaininglosslimitdate;
	}

	public void setDailyremaininglosslimitdate(String dailyremaininglosslimitdate) {
		this.dailyremaininglosslimitdate = dailyremaininglosslimitdate;
	}

	public String getWeeklyremaininglosslimitdate() {
		return weeklyremaininglosslimitdate;
	}

	public void setWeeklyremaininglosslimitdate(
			String weeklyremaininglosslimitdate) {
		this.weeklyremaininglosslimitdate = weeklyremaininglosslimitdate;
	}

	public String getMonthlyremaininglosslimitdate() {
		return monthlyremaininglosslimitdate;
	}

	public void setMonthlyremaininglosslimitdate(
			String monthlyremaininglosslimitdate) {
		this.monthlyremaininglosslimitdate = monthlyremaininglosslimitdate;
	}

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

	public void setWeeklyremainingbetlimitdate(
			String weeklyremainingbetlimitdate) {
		this.weeklyremainingbetlimitdate = weeklyremainingbetlimitdate;
	}

	public String getMonthlyremainingbetlimitdate() {
		return monthlyremainingbetlimitdate;
	}

	public void setMonthlyremainingbetlimitdate(
			String monthlyremainingbetlimitdate) {
		this.monthlyremainingbetlimitdate = monthlyremainingbetlimitdate;
	}

	/**
	 * A separate Integer from getDepositlimitneeded; reading one says nothing about the other.
	 */
	public Integer getDepositlimitneededmultiple() {
		return depositlimitneededmultiple;
	}

	public void setDepositlimitneededmultiple(Integer depositlimitneededmultiple) {
		this.depositlimitneededmultiple = depositlimitneededmultiple;
	}

	/**
	 * The override is declared after the three default amounts, but its accessors come before
	 * theirs, further down. Both the field and its accessors must be kept when editing that group.
	 */
	public Double getCasinodefaultdepositlimitoverride() {
		return casinodefaultdepositlimitoverride;
	}

	public void setCasinodefaultdepositlimitoverride(
			Double casinodefaultdepositlimitoverride) {
		this.casinodefaultdepositlimitoverride = casinodefaultdepositlimitoverride;
	}

	public Double getDaydepositlimit() {
		return daydepositlimit;
	}

	public void setDaydepositlimit(Double daydepositlimit) {
		this.daydepositlimit = daydepositlimit;
	}

	public Double getWeekdepositlimit() {
		return weekdepositlimit;
	}

	public void setWeekdepositlimit(Double weekdepositlimit) {
		this.weekdepositlimit = weekdepositlimit;
	}

	public Double getMonthdepositlimit() {
		return monthdepositlimit;
	}

	public void setMonthdepositlimit(Double monthdepositlimit) {
		this.monthdepositlimit = monthdepositlimit;
	}

	public String getDaydepositlimitdate() {
		return daydepositlimitdate;
	}

	public void setDaydepositlimitdate(String daydepositlimitdate) {
		this.daydepositlimitdate = daydepositlimitdate;
	}

	public String getWeekdepositlimitdate() {
		return weekdepositlimitdate;
	}

	public void setWeekdepositlimitdate(String weekdepositlimitdate) {
		this.weekdepositlimitdate = weekdepositlimitdate;
	}

	public String getMonthdepositlimitdate() {
		return monthdepositlimitdate;
	}

	public void setMonthdepositlimitdate(String monthdepositlimitdate) {
		this.monthdepositlimitdate = monthdepositlimitdate;
	}

	public Double getDayremainingdepositlimit() {
		return dayremainingdepositlimit;
	}

	public void setDayremainingdepositlimit(Double dayremainingdepositlimit) {
		this.dayremainingdepositlimit = dayremainingdepositlimit;
	}

	public Double getWeekremainingdepositlimit() {
		return weekremainingdepositlimit;
	}

	public void setWeekremainingdepositlimit(Double weekremainingdepositlimit) {
		this.weekremainingdepositlimit = weekremainingdepositlimit;
	}

	public Double getMonthremainingdepositlimit() {
		return monthremainingdepositlimit;
	}

	public void setMonthremainingdepositlimit(Double monthremainingdepositlimit) {
		this.monthremainingdepositlimit = monthremainingdepositlimit;
	}

	public String getWaitingdaydepositlimitdate() {
		return waitingdaydepositlimitdate;
	}

	public void setWaitingdaydepositlimitdate(String waitingdaydepositlimitdate) {
		this.waitingdaydepositlimitdate = waitingdaydepositlimitdate;
	}

	public String getWaitingweekdepositlimitdate() {
		return waitingweekdepositlimitdate;
	}

	public void setWaitingweekdepositlimitdate(String waitingweekdepositlimitdate) {
		this.waitingweekdepositlimitdate = waitingweekdepositlimitdate;
	}

	public String getWaitingmonthdepositlimitdate() {
		return waitingmonthdepositlimitdate;
	}

	public void setWaitingmonthdepositlimitdate(
			String waitingmonthdepositlimitdate) {
		this.waitingmonthdepositlimitdate = waitingmonthdepositlimitdate;
	}

	public Double getWaitingdaydepositlimit() {
		return waitingdaydepositlimit;
	}

	public void setWaitingdaydepositlimit(Double waitingdaydepositlimit) {
		this.waitingdaydepositlimit = waitingdaydepositlimit;
	}

	public Double getWaitingweekdepositlimit() {
		return waitingweekdepositlimit;
	}

	public void setWaitingweekdepositlimit(Double waitingweekdepositlimit) {
		this.waitingweekdepositlimit = waitingweekdepositlimit;
	}

	public Double getWaitingmonthdepositlimit() {
		return waitingmonthdepositlimit;
	}

	public void setWaitingmonthdepositlimit(Double waitingmonthdepositlimit) {
		this.waitingmonthdepositlimit = waitingmonthdepositlimit;
	}

	public String getDaydepositlimitperiodstart() {
		return daydepositlimitperiodstart;
	}

	public void setDaydepositlimitperiodstart(String daydepositlimitperiodstart) {
		this.daydepositlimitperiodstart = daydepositlimitperiodstart;
	}

	public String getWeekdepositlimitperiodstart() {
		return weekdepositlimitperiodstart;
	}

	public void setWeekdepositlimitperiodstart(String weekdepositlimitperiodstart) {
		this.weekdepositlimitperiodstart = weekdepositlimitperiodstart;
	}

	public String getMonthdepositlimitperiodstart() {
		return monthdepositlimitperiodstart;
	}

	public void setMonthdepositlimitperiodstart(String monthdepositlimitperiodstart) {
		this.monthdepositlimitperiodstart = monthdepositlimitperiodstart;
	}

	/**
	 * Hands out the stored reference itself, so the caller and this object share one
	 * RemainingLossLimit instance.
	 */
	public RemainingLossLimit getRemaininglosslimit() {
		return remaininglosslimit;
	}

	/**
	 * Keeps the caller's reference. Passing null clears it, and toString then prints
	 * remaininglosslimit=null.
	 */
	public void setRemaininglosslimit(RemainingLossLimit remaininglosslimit) {
		this.remaininglosslimit = remaininglosslimit;
	}

	/**
	 * Same sharing behaviour as getRemaininglosslimit, applied to the CasinoLossLimit instance.
	 */
	public CasinoLossLimit getCasinolosslimit() {
		return casinolosslimit;
	}

	/**
	 * Replaces the stored reference outright. The previous object is not merged into the new one
	 * or otherwise touched.
	 */
	public void setCasinolosslimit(CasinoLossLimit casinolosslimit) {
		this.casinolosslimit = casinolosslimit;
	}

	public Integer getAutowithdrawlimitallowed() {
		return autowithdrawlimitallowed;
	}

	public void setAutowithdrawlimitallowed(Integer autowithdrawlimitallowed) {
		this.autowithdrawlimitallowed = autowithdrawlimitallowed;
	}

	public Integer getAutowithdrawlimitneeded() {
		return autowithdrawlimitneeded;
	}

	public void setAutowithdrawlimitneeded(Integer autowithdrawlimitneeded) {
		this.autowithdrawlimitneeded = autowithdrawlimitneeded;
	}

	public Double getAutowithdrawminlimit() {
		return autowithdrawminlimit;
	}

	public void setAutowithdrawminlimit(Double autowithdrawminlimit) {
		this.autowithdrawminlimit = autowithdrawminlimit;
	}

	public Double getAutowithdrawminamount() {
		return autowithdrawminamount;
	}

	public void setAutowithdrawminamount(Double autowithdrawminamount) {
		this.autowithdrawminamount = autowithdrawminamount;
	}

	public Double getAutowithdrawlimit() {
		return autowithdrawlimit;
	}

	public void setAutowithdrawlimit(Double autowithdrawlimit) {
		this.autowithdrawlimit = autowithdrawlimit;
	}

	public String getAutowithdrawlimitstartdate() {
		return autowithdrawlimitstartdate;
	}

	public void setAutowithdrawlimitstartdate(String autowithdrawlimitstartdate) {
		this.autowithdrawlimitstartdate = autowithdrawlimitstartdate;
	}

	/**
	 * The pending value is independent of getAutowithdrawlimit. Both can be non-null at the same
	 * time, and nothing here resolves which one applies.
	 */
	public Double getAutowithdrawpendinglimit() {
		return autowithdrawpendinglimit;
	}

	public void setAutowithdrawpendinglimit(Double autowithdrawpendinglimit) {
		this.autowithdrawpendinglimit = autowithdrawpendinglimit;
	}

	public String getAutowithdrawpendinglimitstartdate() {
		return autowithdrawpendinglimitstartdate;
	}

	public void setAutowithdrawpendinglimitstartdate(
			String autowithdrawpendinglimitstartdate) {
		this.autowithdrawpendinglimitstartdate = autowithdrawpendinglimitstartdate;
	}

	public Double getAutowithdrawamountleftonbalance() {
		return autowithdrawamountleftonbalance;
	}

	public void setAutowithdrawamountleftonbalance(
			Double autowithdrawamountleftonbalance) {
		this.autowithdrawamountleftonbalance = autowithdrawamountleftonbalance;
	}

	public Double getAutowithdrawpendingamountleftonbalance() {
		return autowithdrawpendingamountleftonbalance;
	}

	public void setAutowithdrawpendingamountleftonbalance(
			Double autowithdrawpendingamountleftonbalance) {
		this.autowithdrawpendingamountleftonbalance = autowithdrawpendingamountleftonbalance;
	}

	public String getSessiontimeractivationperiodend() {
		return sessiontimeractivationperiodend;
	}

	public void setSessiontimeractivationperiodend(
			String sessiontimeractivationperiodend) {
		this.sessiontimeractivationperiodend = sessiontimeractivationperiodend;
	}

	public String getSessionactivationperiod() {
		return sessionactivationperiod;
	}

	public void setSessionactivationperiod(String sessionactivationperiod) {
		this.sessionactivationperiod = sessionactivationperiod;
	}

	/**
	 * Returns String, unlike the Integer-typed action getters such as getSessiondurationaction, so
	 * callers cannot treat the two interchangeably.
	 */
	public String getSessiontimeraction() {
		return sessiontimeraction;
	}

	public void setSessiontimeraction(String sessiontimeraction) {
		this.sessiontimeraction = sessiontimeraction;
	}

	/**
	 * A plain read. The effective remaining value is only what a setter or subclass last stored,
	 * never a result computed from other fields.
	 */
	public Double getDepositlimiteffectiveremaining() {
		return depositlimiteffectiveremaining;
	}

	public void setDepositlimiteffectiveremaining(
			Double depositlimiteffectiveremaining) {
		this.depositlimiteffectiveremaining = depositlimiteffectiveremaining;
	}

	/**
	 * Returns the time zone text as set. Nothing here validates it against a zone database.
	 */
	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public Double getVersion() {
		return version;
	}

	/**
	 * Overwrites the version with any Double, including NaN or null. No ordering against the
	 * previous version is enforced.
	 */
	public void setVersion(Double version) {
		this.version = version;
	}

	/**
	 * The default accessors for day, week and month sit here, apart from the override accessors
	 * higher up, but they behave identically: a direct read or write with no checks.
	 */
	public Double getCasinodefaultdepositlimitday() {
		return casinodefaultdepositlimitday;
	}

	public void setCasinodefaultdepositlimitday(Double casinodefaultdepositlimitday) {
		this.casinodefaultdepositlimitday = casinodefaultdepositlimitday;
	}

	public Double getCasinodefaultdepositlimitweek() {
		return casinodefaultdepositlimitweek;
	}

	public void setCasinodefaultdepositlimitweek(
			Double casinodefaultdepositlimitweek) {
		this.casinodefaultdepositlimitweek = casinodefaultdepositlimitweek;
	}

	public Double getCasinodefaultdepositlimitmonth() {
		return casinodefaultdepositlimitmonth;
	}

	public void setCasinodefaultdepositlimitmonth(
			Double casinodefaultdepositlimitmonth) {
		this.casinodefaultdepositlimitmonth = casinodefaultdepositlimitmonth;
	}

	/**
	 * Accessors for the waiting deposit amount, placed near the end although the field is declared
	 * with the other waiting deposit fields.
	 */
	public Double getWaitingdepositlimitamount() {
		return waitingdepositlimitamount;
	}

	public void setWaitingdepositlimitamount(Double waitingdepositlimitamount) {
		this.waitingdepositlimitamount = waitingdepositlimitamount;
	}

	/**
	 * The first field in declaration order has its accessors here, near the end. The first entry
	 * in the toString output is this field, not the first getter in the file.
	 */
	public String getSessiondurationperiod() {
		return sessiondurationperiod;
	}

	public void setSessiondurationperiod(String sessiondurationperiod) {
		this.sessiondurationperiod = sessiondurationperiod;
	}

	/**
	 * The waiting bet accessors follow the same pattern as the others: each getter returns null
	 * until its setter is called.
	 */
	public Double getWaitingsessionbetlimit() {
		return waitingsessionbetlimit;
	}

	public void setWaitingsessionbetlimit(Double waitingsessionbetlimit) {
		this.waitingsessionbetlimit = waitingsessionbetlimit;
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

	public String getWaitingsessionbetlimitdate() {
		return waitingsessionbetlimitdate;
	}

	/**
	 * The last setter. Like all the others it performs a single assignment, so calling setters in
	 * any order leaves the same final state.
	 */
	public void setWaitingsessionbetlimitdate(String waitingsessionbetlimitdate) {
		this.waitingsessionbetlimitdate = waitingsessionbetlimitdate;
	}

	/**
	 * Builds a single-line dump of every field in declaration order. It calls toString on the
	 * nested objects and on the base class, so any recursion or cost in those methods is inherited
	 * here.
	 */
	@Override
	public String toString() {
		// Null fields print as the word null and Doubles use Java's default formatting, so
		// 10000000.0 prints as 1.0E7. The base class text is wrapped in its own brackets before
		// the outer bracket closes, giving an ending like ", version=2.0, [<base text>]]". When
		// adding a field, insert it here in declaration order.
		return "AbstractResponsibleGamingInfo [sessiondurationperiod="
				+ sessiondurationperiod + ", sessiontimerallowed="
				+ sessiontimerallowed + ", losslimitallowed="
				+ losslimitallowed + ", betlimitallowed=" + betlimitallowed
				+ ", depositlimitallowed=" + depositlimitallowed
				+ ", depositlimitallowedlimits=" + depositlimitallowedlimits
				+ ", depositlimitstart=" + depositlimitstart
				+ ", sessionduration=" + sessionduration
				+ ", sessiondurationaction=" + sessiondurationaction
				+ ", sessionlosslimit=" + sessionlosslimit
				+ ", waitingsessionlosslimit=" + waitingsessionlosslimit
				+ ", waitingsessionlosslimitdate="
				+ waitingsessionlosslimitdate + ", daylosslimit=" + daylosslimit
				+ ", waitingdaylosslimit=" + waitingdaylosslimit
				+ ", waitingdaylosslimitdate=" + waitingdaylosslimitdate
				+ ", weeklosslimit=" + weeklosslimit + ", monthlosslimit="
				+ monthlosslimit + ", waitingweeklosslimit="
				+ waitingweeklosslimit + ", waitingweeklosslimitdate="
				+ waitingweeklosslimitdate + ", waitingmonthlosslimit="
				+ waitingmonthlosslimit + ", waitingmonthlosslimitdate="
				+ waitingmonthlosslimitdate + ", waitinglosslimitaction="
				+ waitinglosslimitaction + ", currentlosslimitaction="
				+ currentlosslimitaction + ", sessionbetlimit="
				+ sessionbetlimit + ", daybetlimit=" + daybetlimit
				+ ", weekbetlimit=" + weekbetlimit + ", monthbetlimit="
				+ monthbetlimit + ", waitingbetlimitaction="
				+ waitingbetlimitaction + ", currentbetlimitaction="
				+ currentbetlimitaction + ", depositlimittimeperiod="
				+ depositlimittimeperiod + ", depositlimitamount="
				+ depositlimitamount + ", depositlimitremaining="
				+ depositlimitremaining + ", depositlimitperiodstart="
				+ depositlimitperiodstart + ", waitingdepositlimittimeperiod="
				+ waitingdepositlimittimeperiod + ", waitingdepositlimitamount="
				+ waitingdepositlimitamount + ", waitingdepositlimitperiodstart="
				+ waitingdepositlimitperiodstart + ", losslimitperiods="
				+ losslimitperiods + ", depositlimitperiods="
				+ depositlimitperiods + ", betlimitperiods=" + betlimitperiods
				+ ", singlebetlimitperiods=" + singlebetlimitperiods
				+ ", depositlimitneeded=" + depositlimitneeded
				+ ", losslimitneeded=" + losslimitneeded + ", betlimitneeded="
				+ betlimitneeded + ", singlebetlimitneeded="
				+ singlebetlimitneeded + ", singlebetamount="
				+ singlebetamount + ", singlebetperiod=" + singlebetperiod
				+ ", singlebetstartdate=" + singlebetstartdate
				+ ", singlebetenddate=" + singlebetenddate
				+ ", remindgamelimitsonlogin=" + remindgamelimitsonlogin
				+ ", remindgamelimitsduringsession="
				+ remindgamelimitsduringsession
				+ ", casinoselfexclusionenddate=" + casinoselfexclusionenddate
				+ ", pokerselfexclusionenddate=" + pokerselfexclusionenddate
				+ ", sessionremaininglosslimit=" + sessionremaininglosslimit
				+ ", dailyremaininglosslimit=" + dailyremaininglosslimit
				+ ", weeklyremaininglosslimit=" + weeklyremaininglosslimit
				+ ", monthlyremaininglosslimit=" + monthlyremaininglosslimit
				+ ", dailyremaininglosslimitdate="
				+ dailyremaininglosslimitdate
				+ ", weeklyremaininglosslimitdate="
				+ weeklyremaininglosslimitdate
				+ ", monthlyremaininglosslimitdate="
				+ monthlyremaininglosslimitdate + ", sessionremainingbetlimit="
				+ sessionremainingbetlimit + ", dailyremainingbetlimit="
				+ dailyremainingbetlimit + ", weeklyremainingbetlimit="
				+ weeklyremainingbetlimit + ", monthlyremainingbetlimit="
				+ monthlyremainingbetlimit + ", dailyremainingbetlimitdate="
				+ dailyremainingbetlimitdate + ", weeklyremainingbetlimitdate="
				+ weeklyremainingbetlimitdate + ", monthlyremainingbetlimitdate="
				+ monthlyremainingbetlimitdate + ", depositlimitneededmultiple="
				+ depositlimitneededmultiple + ", casinodefaultdepositlimitday="
				+ casinodefaultdepositlimitday + ", casinodefaultdepositlimitweek="
				+ casinodefaultdepositlimitweek + ", casinodefaultdepositlimitmonth="
				+ casinodefaultdepositlimitmonth
				+ ", casinodefaultdepositlimitoverride="
				+ casinodefaultdepositlimitoverride + ", daydepositlimit="
				+ daydepositlimit + ", weekdepositlimit=" + weekdepositlimit
				+ ", monthdepositlimit=" + monthdepositlimit
				+ ", daydepositlimitdate=" + daydepositlimitdate
				+ ", weekdepositlimitdate=" + weekdepositlimitdate
				+ ", monthdepositlimitdate=" + monthdepositlimitdate
				+ ", dayremainingdepositlimit=" + dayremainingdepositlimit
				+ ", weekremainingdepositlimit=" + weekremainingdepositlimit
				+ ", monthremainingdepositlimit=" + monthremainingdepositlimit
				+ ", waitingdaydepositlimitdate=" + waitingdaydepositlimitdate
				+ ", waitingweekdepositlimitdate=" + waitingweekdepositlimitdate
				+ ", waitingmonthdepositlimitdate=" + waitingmonthdepositlimitdate
				+ ", waitingdaydepositlimit=" + waitingdaydepositlimit
				+ ", waitingweekdepositlimit=" + waitingweekdepositlimit
				+ ", waitingmonthdepositlimit=" + waitingmonthdepositlimit
				+ ", daydepositlimitperiodstart=" + daydepositlimitperiodstart
				+ ", weekdepositlimitperiodstart=" + weekdepositlimitperiodstart
				+ ", monthdepositlimitperiodstart="
				+ monthdepositlimitperiodstart + ", remaininglosslimit="
				+ remaininglosslimit + ", casinolosslimit=" + casinolosslimit
				+ ", autowithdrawlimitallowed=" + autowithdrawlimitallowed
				+ ", autowithdrawlimitneeded=" + autowithdrawlimitneeded
				+ ", autowithdrawminlimit=" + autowithdrawminlimit
				+ ", autowithdrawminamount=" + autowithdrawminamount
				+ ", autowithdrawlimit=" + autowithdrawlimit
				+ ", autowithdrawlimitstartdate=" + autowithdrawlimitstartdate
				+ ", autowithdrawpendinglimit=" + autowithdrawpendinglimit
				+ ", autowithdrawpendinglimitstartdate="
				+ autowithdrawpendinglimitstartdate
				+ ", autowithdrawamountleftonbalance="
				+ autowithdrawamountleftonbalance
				+ ", autowithdrawpendingamountleftonbalance="
				+ autowithdrawpendingamountleftonbalance
				+ ", sessiontimeractivationperiodend="
				+ sessiontimeractivationperiodend + ", sessionactivationperiod="
				+ sessionactivationperiod + ", sessiontimeraction="
				+ sessiontimeraction + ", depositlimiteffectiveremaining="
				+ depositlimiteffectiveremaining + ", waitingsessionbetlimit="
				+ waitingsessionbetlimit + ", waitingdaybetlimit="
				+ waitingdaybetlimit + ", waitingweekbetlimit="
				+ waitingweekbetlimit + ", waitingmonthbetlimit="
				+ waitingmonthbetlimit + ", waitingdaybetlimitdate="
				+ waitingdaybetlimitdate + ", waitingweekbetlimitdate="
				+ waitingweekbetlimitdate + ", waitingmonthbetlimitdate="
				+ waitingmonthbetlimitdate + ", waitingsessionbetlimitdate="
				+ waitingsessionbetlimitdate + ", timezone=" + timezone
				+ ", version=" + version + ", ["
				+ super.toString() + "]" + "]";
	}

	
}
