/*
 * Success response for a favourites change carrying ChangePlayerFavoritesInfo, with one
 * constructor that takes the payload and one that takes none; both pass the MessagesEnum-derived
 * ID to DataResponseMessage.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.ChangePlayerFavoritesInfo;

public class UMSGW_ChangePlayerFavoritesResponse extends DataResponseMessage<ChangePlayerFavoritesInfo> {

    /**
     * The serial version must stay as it is for serialised instances to remain readable.
     */
    private static final long serialVersionUID = -3862458825176429777L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSChangePlayerFavoritesResponse.getId();
    public UMSGW_ChangePlayerFavoritesResponse(ChangePlayerFavoritesInfo data) {
        super(ID, data);
    }
    public UMSGW_ChangePlayerFavoritesResponse() {
        super(ID);
    }

}
