/*
 * Response message that carries a GetPlayerProductLimitsInfo payload through DataResponseMessage.
 * Both constructors tag it with the MessagesEnum ID; one passes only the ID, the other also the
 * payload.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerProductLimitsInfo;

public class UMSGW_GetPlayerProductLimitsResponse extends DataResponseMessage<GetPlayerProductLimitsInfo> {

  private static final long serialVersionUID = 1L;
  public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerProductLimitsResponse.getId();

  public UMSGW_GetPlayerProductLimitsResponse() {
    super(ID);
  }

  /**
   * Hands the ID and the payload to the base class together, so callers that already have the data
   * need no second step.
   */
  public UMSGW_GetPlayerProductLimitsResponse(GetPlayerProductLimitsInfo data) {
    super(ID, data);
  }

}
