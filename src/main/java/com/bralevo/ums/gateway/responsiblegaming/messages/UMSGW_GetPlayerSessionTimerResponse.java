/*
 * Response message that carries a GetPlayerSessionTimerInfo payload through DataResponseMessage.
 * Both constructors tag it with the ID from MessagesEnum; one passes only the ID, the other also
 * the payload.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerSessionTimerInfo;

public class UMSGW_GetPlayerSessionTimerResponse extends DataResponseMessage<GetPlayerSessionTimerInfo> {

  private static final long serialVersionUID = 1L;
  public static final Integer ID = MessagesEnum.UMSGW_GetPlayerSessionTimerResponse.getId();

  public UMSGW_GetPlayerSessionTimerResponse() {
    super(ID);
  }

  /**
   * Passes the ID and the payload to the base class in one call.
   */
  public UMSGW_GetPlayerSessionTimerResponse(GetPlayerSessionTimerInfo data) {
    super(ID, data);
  }

}
