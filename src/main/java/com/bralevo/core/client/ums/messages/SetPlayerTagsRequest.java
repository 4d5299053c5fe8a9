/*
 * Carries a set-player-tags request: the tags to write, the values expected to be present, a
 * correlation id and an error level, all sent under one MessagesEnum request id. Every field
 * starts null after construction and is filled through setters.
 */
package com.bralevo.core.client.ums.messages;

import com.bralevo.core.client.ums.info.PlayerTagData;
import com.bralevo.core.client.ums.info.PlayerTagValuesData;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

import java.util.List;

public class SetPlayerTagsRequest extends RequestMessage {

    public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerTagsRequest.getId();

    /**
     * Both lists are stored by reference. A caller that keeps a list it passed in and later
     * changes it also changes what this request holds and what getTags or getExpectedValues
     * return.
     */
    private List<PlayerTagData> tags;
    private List<PlayerTagValuesData> expectedValues;
    private String correlationId;
    private Integer errorLevel;

    public SetPlayerTagsRequest() {
        super(ID);
    }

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


    /**
     * @return the expectedValues
     */
    public List<PlayerTagValuesData> getExpectedValues() {
        return expectedValues;
    }

    /**
     * @param expectedValues the expectedValues to set
     */
    public void setExpectedValues(List<PlayerTagValuesData> expectedValues) {
        this.expectedValues = expectedValues;
    }

    /**
     * @return the correlationId
     */
    public String getCorrelationId() {
        return correlationId;
    }

    /**
     * @param correlationId the correlationId to set
     */
    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    /**
     * @return the errorLevel
     */
    public Integer getErrorLevel() {
        return errorLevel;
    }

    /**
     * @param errorLevel the errorLevel to set
     */
    public void setErrorLevel(Integer errorLevel) {
        this.errorLevel = errorLevel;
    }

    @Override
    public String toString() {
        // Prints each list through its own toString, so the element text depends on PlayerTagData
        // and PlayerTagValuesData, and a null list prints as null.
        return "SetPlayerTagsRequest [tags=" + tags + ", expectedValues=" + expectedValues + ", correlationId="
                + correlationId + ", errorLevel=" + errorLevel + "]";
    }

}
