/*
 * Request that asks to replace a player's contact preferences with a list of
 * ContactChannelSettingData entries. The list is given either to the constructor or to the setter,
 * and the message ID from MessagesEnum goes to the correlation-id base class.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.ContactChannelSettingData;
import com.bralevo.ums.common.types.registration.requests.ISetPlayerContactPreferencesRequest;

import java.util.List;

public class UMSGW_SetPlayerContactPreferencesRequest extends AbstractCorrelationIdGalaxyRequest implements ISetPlayerContactPreferencesRequest {

    private static final long serialVersionUID = -6909159312655317259L;
    
    public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerContactPreferencesRequest.getId();

    /**
     * Null when the no-argument constructor is used and no setter call follows.
     */
    private List<ContactChannelSettingData> contactPreferences;

    public UMSGW_SetPlayerContactPreferencesRequest() {
        super(ID);
    }
    
    public UMSGW_SetPlayerContactPreferencesRequest(List<ContactChannelSettingData> contactData) {
        super(ID);
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // up in this request.
        this.contactPreferences = contactData;
    }

    public List<ContactChannelSettingData> getContactPreferences() {
        return contactPreferences;
    }

    public void setContactPreferences(List<ContactChannelSettingData> contactData) {
        this.contactPreferences = contactData;
    }

    public String toString() {
        // Overrides Object.toString even without the annotation, and it prints each list entry
        // through the list's own toString.
        return "SetPlayerContactPreferencesRequest [contactPreferences=" + contactPreferences + ", [" + super.toString() + "]" +"]";
    }
}
