/*
 * Response message that carries a GetPlayerMissingLimitsInfo payload through DataResponseMessage.
 * Both constructors tag it with the ID from MessagesEnum; one passes only the ID, the other the ID
 * together with the payload.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerMissingLimitsInfo;

public class UMSGW_GetPlayerMissingLimitsResponse extends DataResponseMessage<GetPlayerMissingLimitsInfo> {

  private static final long serialVersionUID = 1L;
  public static final Integer ID = MessagesEnum.UMSGW_GetPlayerMissingLimitsResponse.getId();

  public UMSGW_GetPlayerMissingLimitsResponse() {
    super(ID);
  }

  /**
   * Use this form when the payload is already built, so the ID and the data are handed to the base
   * class in one call.
   */
  public UMSGW_GetPlayerMissingLimitsResponse(GetPlayerMissingLimitsInfo data) {
    super(ID, data);
  }

}
