/*
 * Carries the result of removing player tags: a list of PlayerTagEntryData plus the correlation
 * data kept by AbstractCorrelationIdInfo.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.registration.requests.PlayerTagEntryData;

import java.util.List;

/**
 * Response for RemovePlayerTags request
 */
public class RemovePlayerTagsInfo extends AbstractCorrelationIdInfo implements IInfo {

    private static final long serialVersionUID = 1L;
    /**
     * Stays null until setTags is called, and the setter stores the caller's list reference
     * itself.
     */
    private List<PlayerTagEntryData> tags;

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

    @Override
    public String toString() {
        // Appends the superclass text after the tags.
        return "RemovePlayerTagsInfo [tags=" + tags + ", [" + super.toString() + "]]";
    }
}
