package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.LogoutError;

/**
 * Error response for a logout, carrying a LogoutError as its data.
 */
public class UMSGW_LogoutErrorResponse extends DataResponseMessage<LogoutError> {

	/**
	 * A primitive int here, while the sibling messages use Integer; both pass the same enum ID to
	 * the parent.
	 */
	public static final int ID = MessagesEnum.UMSGW_UMSLogoutErrorResponse.getId();

    /**
     * Instantiates a new auth logout error response.
     */
    public UMSGW_LogoutErrorResponse() {
        super(ID);
    }
    
    /**
     * Instantiates a new auth logout error response.
     *
     * @param logoutError the logout error
     */
    public UMSGW_LogoutErrorResponse(LogoutError logoutError) {
        super(ID, logoutError);
    }
}
