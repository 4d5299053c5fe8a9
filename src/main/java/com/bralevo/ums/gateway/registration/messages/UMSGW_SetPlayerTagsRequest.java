/*
 * Request to write player tags, carrying the tags to set and a list of expected current entries.
 * Both lists are set through setters after the no-argument constructor passes the MessagesEnum ID
 * to the correlation-id base class.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.ISetPlayerTagsRequest;
import com.bralevo.ums.common.types.registration.requests.PlayerTagData;
import com.bralevo.ums.common.types.registration.requests.PlayerTagEntryData;

import java.util.List;

public class UMSGW_SetPlayerTagsRequest extends AbstractCorrelationIdGalaxyRequest implements ISetPlayerTagsRequest {

	private static final long serialVersionUID = 1L;

	public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerTagsRequest.getId();

    private List<PlayerTagData> tags;

    /**
     * A separate list from tags, read through the interface getter; it stays null unless it is
     * set.
     */
    private List<PlayerTagEntryData> expectedValues;

	public UMSGW_SetPlayerTagsRequest() {
		super(ID);
	}
	
	public List<PlayerTagData> getTags() {
		return tags;
	}
	
	public void setTags(List<PlayerTagData> tags) {
		// Stores the reference the caller passes in, so later changes to that list are seen here.
		this.tags = tags;
	}

    @Override
    public List<PlayerTagEntryData> getExpectedValues() {
        return expectedValues;
    }

    public void setExpectedValues(List<PlayerTagEntryData> expectedValues) {
        this.expectedValues = expectedValues;
    }

    @Override
	public String toString() {
		// Each list prints through its own toString, and null lists show as the text null.
		return "UMSGW_SetPlayerTagsRequest [tags=" + tags + ", expectedValues=" + expectedValues + ", [" + super.toString() + "]" + "]";
	}

}
