/*
 * The success response for SetPlayerInfo, carrying a player code and a list of ActionDataWrapper
 * actions alongside the correlation data from AbstractCorrelationIdInfo.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.authentication.notification.pojo.ActionDataWrapper;

import java.util.List;

/**
 * SetPlayerInfo Response 
 *
 */
public class SetPlayerInfoInfo extends AbstractCorrelationIdInfo implements IInfo {
    /**
     * Stays null until setActions is called, and the setter keeps the given list reference rather
     * than a copy.
     */
    private List<ActionDataWrapper> actions;
    /**
     * A boxed Long, so an unset code stays null and prints as the text null.
     */
    private Long playerCode;
    
	public List<ActionDataWrapper> getActions() {
		return actions;
	}

	public void setActions(List<ActionDataWrapper> actions) {
		this.actions = actions;
	}

	public Long getPlayerCode() {
		return playerCode;
	}

	public void setPlayerCode(Long playerCode) {
		this.playerCode = playerCode;
	}

	@Override
	public String toString() {
		return "SetPlayerInfoInfo [playerCode=" + playerCode + ", actions=" + actions + ", ["
				+ super.toString() + "]" + "]";
	}
}
