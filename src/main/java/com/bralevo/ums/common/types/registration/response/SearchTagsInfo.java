/*
 * A deprecated response holding the tags found by a tag search, as PlayerTagData, alongside the
 * correlation data from AbstractCorrelationIdInfo.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.registration.requests.PlayerTagData;

import java.util.Collections;
import java.util.List;

/**
 * Response for SearchTags request
 */
@Deprecated
public class SearchTagsInfo extends AbstractCorrelationIdInfo implements IInfo {

    private static final long serialVersionUID = 1L;
    /**
     * Starts as the shared Collections.EMPTY_LIST. Before setTags is called, getTags returns an
     * empty list rather than null, and adding to that list throws UnsupportedOperationException.
     */
    private List<PlayerTagData> tags = Collections.EMPTY_LIST;

    /**
     * @return the tags
     */
    public List<PlayerTagData> getTags() {
        return tags;
    }

    /**
     * @param tags the tags to set
     */
    public void setTags(List<PlayerTagData> tags) {
        this.tags = tags;
    }

    @Override
    public String toString() {
        return "SearchTagsInfo [tags=" + tags + ", [" + super.toString() + "]]";
    }
}
