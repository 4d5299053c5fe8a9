/*
 * A request to remove player tags, holding them as a list of PlayerTagEntryData behind the
 * IRemovePlayerTagsRequest getter; the id comes from MessagesEnum and the correlation id from the
 * superclass.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.IRemovePlayerTagsRequest;
import com.bralevo.ums.common.types.registration.requests.PlayerTagEntryData;

import java.util.List;

public class UMSGW_RemovePlayerTagsRequest extends AbstractCorrelationIdGalaxyRequest implements IRemovePlayerTagsRequest {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSRemovePlayerTagsRequest.getId();

    /**
     * The setter keeps the caller's list itself rather than a copy, so later edits to that list
     * show through getTags; the field is null until set.
     */
    private List<PlayerTagEntryData> tags;
    
    public UMSGW_RemovePlayerTagsRequest() {
        super(ID);
    }

    @Override
    public List<PlayerTagEntryData> getTags() {
        return tags;
    }

    public void setTags(List<PlayerTagEntryData> tags) {
        this.tags = tags;
    }

    @Override
    public String toString() {
        return "RemovePlayerTagsRequest [tags=" + tags + ", [" + super.toString() + "]" + "]";
    }


}
