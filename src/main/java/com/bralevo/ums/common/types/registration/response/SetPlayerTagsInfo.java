/*
 * The success response for SetPlayerTags. It carries the resulting PlayerTagEntryData list and a
 * list of ActionDataWrapper actions, plus correlation data inherited from
 * AbstractCorrelationIdInfo. The two lists are independent fields, each filled through its own
 * setter.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.authentication.notification.pojo.ActionDataWrapper;
import com.bralevo.ums.common.types.registration.requests.PlayerTagEntryData;

import java.util.List;

/**
 * Response for SetPlayerTags request
 */
public class SetPlayerTagsInfo extends AbstractCorrelationIdInfo implements IInfo {

    private static final long serialVersionUID = 1L;
    /**
     * Stays null until setTags is called, and the setter keeps the caller's list reference rather
     * than a copy.
     */
    private List<PlayerTagEntryData> tags;
    private List<ActionDataWrapper> actions;
    
    /**
     * @return the tags
     */
    public List<PlayerTagEntryData> getTags() {
        return tags;
    }

    /**
     * @param tags the tags to set
     */
    public void setTags(List<PlayerTagEntryData> tags) {
        this.tags = tags;
    }

    public List<ActionDataWrapper> getActions() {
		return actions;
	}

	public void setActions(List<ActionDataWrapper> actions) {
		this.actions = actions;
	}

	@Override
    public String toString() {
        // Prints the tags, then the actions, then the superclass text.
        return "SetPlayerTagsInfo [tags=" + tags + ", actions=" + actions + ", [" + super.toString() + "]]";
    }
}
