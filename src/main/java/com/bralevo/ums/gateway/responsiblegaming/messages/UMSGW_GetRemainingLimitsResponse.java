/*
 * Response message that carries a GetRemainingLimitsInfo payload through DataResponseMessage. Both
 * constructors tag it with the MessagesEnum ID; one passes only the ID, the other also the
 * payload.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetRemainingLimitsInfo;

public class UMSGW_GetRemainingLimitsResponse extends DataResponseMessage<GetRemainingLimitsInfo> {

  private static final long serialVersionUID = 1L;
  public static final Integer ID = MessagesEnum.UMSGW_UMSGetRemainingLimitsResponse.getId();

  public UMSGW_GetRemainingLimitsResponse() {
    super(ID);
  }

  /**
   * Hands the ID and the payload to the base class in a single call.
   */
  public UMSGW_GetRemainingLimitsResponse(GetRemainingLimitsInfo data) {
    super(ID, data);
  }

}
