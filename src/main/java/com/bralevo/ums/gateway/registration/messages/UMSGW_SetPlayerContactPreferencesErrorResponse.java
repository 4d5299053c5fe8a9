/*
 * Error reply to a contact-preferences update that holds a SetPlayerContactPreferencesError
 * payload. Both constructors stamp the message ID, and only the second one also sets the payload.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.SetPlayerContactPreferencesError;

public class UMSGW_SetPlayerContactPreferencesErrorResponse extends DataResponseMessage<SetPlayerContactPreferencesError> {

    private static final long serialVersionUID = 3720862434043755799L;

    /**
     * Declared as a primitive int, unlike the Integer IDs of the request and success messages, so
     * the enum's value is unboxed once when the class loads.
     */
    public static final int ID = MessagesEnum.UMSGW_UMSSetPlayerContactPreferencesErrorResponse.getId();

    public UMSGW_SetPlayerContactPreferencesErrorResponse() {
        super(ID);
    }
    
    public UMSGW_SetPlayerContactPreferencesErrorResponse(SetPlayerContactPreferencesError data) {
        super(ID, data);
    }

}
