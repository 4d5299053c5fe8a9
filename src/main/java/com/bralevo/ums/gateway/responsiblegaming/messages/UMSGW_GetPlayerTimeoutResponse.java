/*
 * Response message that carries a GetPlayerTimeoutInfo payload through DataResponseMessage. Both
 * constructors tag it with the MessagesEnum ID; one passes only the ID, the other also the
 * payload.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerTimeoutInfo;

public class UMSGW_GetPlayerTimeoutResponse extends DataResponseMessage<GetPlayerTimeoutInfo> {

  private static final long serialVersionUID = 1L;
  public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerTimeoutResponse.getId();

  public UMSGW_GetPlayerTimeoutResponse() {
    super(ID);
  }

  /**
   * Passes the ID and the payload to the base class together.
   */
  public UMSGW_GetPlayerTimeoutResponse(GetPlayerTimeoutInfo data) {
    super(ID, data);
  }

}
