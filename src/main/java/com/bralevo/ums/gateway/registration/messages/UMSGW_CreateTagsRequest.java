/*
 * Request to create tags for a player, holding a list of PlayerTagData and a casino name behind
 * the ICreateTagsRequest getters. Both start null and are set after the no-argument constructor
 * passes this message's ID upward.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.ICreateTagsRequest;
import com.bralevo.ums.common.types.registration.requests.PlayerTagData;

import java.util.List;

public class UMSGW_CreateTagsRequest extends AbstractCorrelationIdGalaxyRequest implements ICreateTagsRequest {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSCreateTagsRequest.getId();

    
    private List<PlayerTagData> tags;
    private String casinoName;
    
    public UMSGW_CreateTagsRequest() {
        super(ID);
    }
    
    @Override
    public List<PlayerTagData> getTags() {
        return tags;
    }

    /**
     * Named setPlayerTags rather than setTags, yet it fills the same list that getTags returns;
     * the caller's list is stored without copying.
     */
    public void setPlayerTags(List<PlayerTagData> tags) {
        this.tags = tags;
    }

    @Override
    public String getCasinoName() {
        return casinoName;
    }

    public void setCasinoName(String casinoName) {
        this.casinoName = casinoName;
    }
    @Override
    public String toString() {
        // Appends the superclass text in brackets after the tags and the casino name.
        return "CreateTagsRequest [tags=" + tags + ", casinoName=" + casinoName + ", [" + super.toString() + "]" + "]";
    }



}
