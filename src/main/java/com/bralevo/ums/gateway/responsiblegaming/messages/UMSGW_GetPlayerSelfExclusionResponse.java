/*
 * Response message that carries a UMSGWGetPlayerSelfExclusionInfo payload through
 * DataResponseMessage. Both constructors tag it with the MessagesEnum ID; one passes only the ID,
 * the other also the payload.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.UMSGWGetPlayerSelfExclusionInfo;

public class UMSGW_GetPlayerSelfExclusionResponse extends DataResponseMessage<UMSGWGetPlayerSelfExclusionInfo> {

  private static final long serialVersionUID = 1L;
  public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerSelfExclusionResponse.getId();

  public UMSGW_GetPlayerSelfExclusionResponse() {
    super(ID);
  }

  /**
   * Passes the ID and the payload to the base class in a single call.
   */
  public UMSGW_GetPlayerSelfExclusionResponse(UMSGWGetPlayerSelfExclusionInfo data) {
    super(ID, data);
  }

}
