/*
 * Request message under the UMSGW get player tags id, carrying the tag name to look up, a
 * correlation id and an error level. It extends RequestMessage rather than
 * SynchronousRequestMessage, so it holds its own correlation id field.
 */
package com.bralevo.core.client.ums.messages;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Request for the player's tags of the given name.
 */
public class GetPlayerTagsRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerTagsRequest.getId();

    private String tagName;
    /**
     * Whatever the caller sets is kept as is; nothing in this class generates it.
     */
    private String correlationId;
    /**
     * Boxed, so it is null until set; toString prints all three fields even when they are null.
     */
    private Integer errorLevel;

    public GetPlayerTagsRequest() {
        super(ID);
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public Integer getErrorLevel() {
        return errorLevel;
    }

    public void setErrorLevel(Integer errorLevel) {
        this.errorLevel = errorLevel;
    }

    @Override
    public String toString() {
        return "GetPlayerTagsRequest [tagName=" + tagName + ", correlationId=" + correlationId + ", errorLevel=" + errorLevel + ", " + super.toString() + "]";
    }
}
