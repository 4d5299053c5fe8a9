package com.bralevo.ums.common.types.comppoints.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.pojo.Money;

/**
 * Success reply for a convert request; it holds both the caller's transaction code and the one UMS
 * assigned.
 */
public class ConvertCompPointsInfo extends AbstractCorrelationIdInfo implements IInfo{

	private static final long serialVersionUID = 1L;
	/**
	 * This is the code the caller sent, so a reply can be matched to its request.
	 */
	private String transactionCode;
	/**
	 * The only typed amount here; comp point counts and balance stay as Strings.
	 */
	private Money convertedAmount;
	/**
	 * Code and date from UMS sit apart from the caller's own values and can differ.
	 */
	private String transactionCodeInUms;
	private String transactionDateInUms;
	/**
	 * The comp point balance after this conversion, which the caller can show without a second
	 * lookup.
	 */
	private String compsBalanceAfter;
	private String convertedCompPoints;
	
	/**
	 * @return the transactionCode
	 */
	public String getTransactionCode() {
		return transactionCode;
	}

	/**
	 * @param transactionCode the transactionCode to set
	 */
	public void setTransactionCode(String transactionCode) {
		this.transactionCode = transactionCode;
	}

	/**
	 * @return the convertedAmount
	 */
	public Money getConvertedAmount() {
		return convertedAmount;
	}

	/**
	 * @param convertedAmount the convertedAmount to set
	 */
	public void setConvertedAmount(Money convertedAmount) {
		this.convertedAmount = convertedAmount;
	}

	/**
	 * @return the transactionCodeInUms
	 */
	public String getTransactionCodeInUms() {
		return transactionCodeInUms;
	}

	/**
	 * @param transactionCodeInUms the transactionCodeInUms to set
	 */
	public void setTransactionCodeInUms(String transactionCodeInUms) {
		this.transactionCodeInUms = transactionCodeInUms;
	}

	/**
	 * @return the transactionDateInUms
	 */
	public String getTransactionDateInUms() {
		return transactionDateInUms;
	}

	/**
	 * @param transactionDateInUms the transactionDateInUms to set
	 */
	public void setTransactionDateInUms(String transactionDateInUms) {
		this.transactionDateInUms = transactionDateInUms;
	}

	/**
	 * @return the compsBalanceAfter
	 */
	public String getCompsBalanceAfter() {
		return compsBalanceAfter;
	}

	/**
	 * @param compsBalanceAfter the compsBalanceAfter to set
	 */
	public void setCompsBalanceAfter(String compsBalanceAfter) {
		this.compsBalanceAfter = compsBalanceAfter;
	}

	/**
	 * @return the convertedCompPoints
	 */
	public String getConvertedCompPoints() {
		return convertedCompPoints;
	}

	/**
	 * @param convertedCompPoints the convertedCompPoints to set
	 */
	public void setConvertedCompPoints(String convertedCompPoints) {
		this.convertedCompPoints = convertedCompPoints;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "ConvertCompPointsInfo [transactionCode=" + this.transactionCode + 
				", convertedAmount=" + this.convertedAmount + 
				", transactionCodeInUms=" + this.transactionCodeInUms + 
				", transactionDateInUms=" + this.transactionDateInUms + 
				", compsBalanceAfter=" + this.compsBalanceAfter + 
				", convertedCompPoints=" + this.convertedCompPoints + 
				", [" + super.toString() + "]"
				+ "]";
	}
}
