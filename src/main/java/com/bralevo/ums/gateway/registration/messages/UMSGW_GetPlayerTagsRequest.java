/*
 * A request bean asking for player tags, with tagName as its only field of its own; the id comes
 * from MessagesEnum and the correlation id from the superclass.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.IGetPlayerTagsRequest;

public class UMSGW_GetPlayerTagsRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPlayerTagsRequest {

    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerTagsRequest.getId();

    /**
     * Stays null until setTagName is called; toString then prints it as the text null.
     */
    private String tagName;

    public UMSGW_GetPlayerTagsRequest() {
        super(ID);
    }

    @Override
    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        // Nests the superclass string in brackets after the tag name.
        return "UMSGW_GetPlayerTagsRequest [tagName=" + tagName + ", [" + super.toString() + "]" + "]";
    }

}
