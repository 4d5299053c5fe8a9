/*
 * Error response for a favourites change, carrying a ChangePlayerFavoritesError payload; like its
 * siblings it offers a payload constructor and an ID-only constructor, and both pass the same ID
 * upward.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.ChangePlayerFavoritesError;

public class UMSGW_ChangePlayerFavoritesErrorResponse extends DataResponseMessage<ChangePlayerFavoritesError> {
    
    /**
     * The serial version is fixed, and changing it makes previously serialised instances fail to
     * deserialise.
     */
    private static final long serialVersionUID = 1061762895270191810L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSChangePlayerFavoritesErrorResponse.getId();
    public UMSGW_ChangePlayerFavoritesErrorResponse(ChangePlayerFavoritesError data) {
        super(ID, data);
    }
    public UMSGW_ChangePlayerFavoritesErrorResponse() {
        super(ID);
    }

}
