package com.bralevo.core.client.ums.info;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.List;

/**
 * The player's tags as the server holds them after the request.
 */
public class SetPlayerTagsInfo extends AbstractCorrelationIdInfo implements IInfo {

    private static final long serialVersionUID = 1L;

    private List<PlayerTagData> tags;

    public List<PlayerTagData> getTags() {
        return tags;
    }

    public void setTags(List<PlayerTagData> tags) {
        this.tags = tags;
    }

    @Override
    public String toString() {
        return "SetPlayerTagsInfo [tags=" + tags + ", [" + super.toString() + "]]";
    }
}
