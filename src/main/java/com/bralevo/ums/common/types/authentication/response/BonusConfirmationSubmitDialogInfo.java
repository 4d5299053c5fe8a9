/*
 * Response to submitting a bonus confirmation dialog. It holds an accept flag, the bonus
 * identifier and a list of GWBalanceUpdate entries, along with the inherited correlation id data.
 * It is a plain bean with only the implicit constructor, filled through its setters. toString
 * prints the list through the list's own toString and nests the parent text in brackets.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.authentication.GWBalanceUpdate;

import java.util.List;

public class BonusConfirmationSubmitDialogInfo extends AbstractCorrelationIdInfo implements IInfo {

	/**
	 * Boxed Boolean, so null means the flag was never set, which is a different state from an
	 * explicit false.
	 */
	private Boolean accept;
	private String bonusIdentifier;
	private List<GWBalanceUpdate> gwBalanceUpdates;
	
	public Boolean getAccept() {
		return accept;
	}
	public void setAccept(Boolean accept) {
		this.accept = accept;
	}
	public String getBonusIdentifier() {
		return bonusIdentifier;
	}
	public void setBonusIdentifier(String bonusIdentifier) {
		this.bonusIdentifier = bonusIdentifier;
	}
	public List<GWBalanceUpdate> getGwBalanceUpdates() {
		return gwBalanceUpdates;
	}
	public void setGwBalanceUpdates(List<GWBalanceUpdate> gwBalanceUpdates) {
		this.gwBalanceUpdates = gwBalanceUpdates;
	}
	@Override
	public String toString() {
		StringBuilder info = new StringBuilder();
		info.append("BonusConfirmationSubmitDialogInfo [");
		info.append("accept="+accept);
		info.append(", bonusIdentifier="+bonusIdentifier);
		// A null list prints as "gwBalanceUpdates=null". Otherwise each element's toString appears
		// inside the list's square brackets.
		info.append(", gwBalanceUpdates="+gwBalanceUpdates);		
		info.append(", "+"["+super.toString()+"]");
		info.append("]");
		return info.toString();
	}
	
}
