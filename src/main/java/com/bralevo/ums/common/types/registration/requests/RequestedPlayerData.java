/*
 * Describes what a player search should return, and ISearchPlayersRequest exposes it through
 * getRequestedPlayerData. It stores a list of field names, a Boolean switch for related players,
 * and two string filters, one for linked-player types and one for account business phases. The
 * setters keep the caller's lists by reference and accept null, so an unset filter reads as null
 * rather than empty. toString prints all four values.
 */
package com.bralevo.ums.common.types.registration.requests;

import java.util.List;

public class RequestedPlayerData {
    private List<String> field;
    /**
     * Boxed Boolean, so it has three states: true, false, or null when never set.
     */
    private Boolean returnRelatedPlayers;
    private List<String> linkedPlayersTypeFilter;
    private List<String> accountBusinessPhaseFilter;
    
    public List<String> getField() {
        return field;
    }
    
    public void setField(List<String> field) {
        this.field = field;
    }
    
    public Boolean getReturnRelatedPlayers() {
        return returnRelatedPlayers;
    }
    
    public void setReturnRelatedPlayers(Boolean returnRelatedPlayers) {
        this.returnRelatedPlayers = returnRelatedPlayers;
    }

	public List<String> getLinkedPlayersTypeFilter() {
		return linkedPlayersTypeFilter;
	}

	public void setLinkedPlayersTypeFilter(List<String> linkedPlayersTypeFilter) {
		this.linkedPlayersTypeFilter = linkedPlayersTypeFilter;
	}

	public List<String> getAccountBusinessPhaseFilter() {
		return accountBusinessPhaseFilter;
	}

	public void setAccountBusinessPhaseFilter(List<String> accountBusinessPhaseFilter) {
		this.accountBusinessPhaseFilter = accountBusinessPhaseFilter;
	}

	@Override
	public String toString() {
		return "RequestedPlayerData [field=" + field + ", returnRelatedPlayers=" + returnRelatedPlayers
				+ ", linkedPlayersTypeFilter=" + linkedPlayersTypeFilter + ", accountBusinessPhaseFilter="
				+ accountBusinessPhaseFilter + "]";
	}
    
    
}
