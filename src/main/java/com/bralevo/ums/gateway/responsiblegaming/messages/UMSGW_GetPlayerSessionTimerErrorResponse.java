/*
 * Error response for the session-timer lookup, carrying a GetPlayerSessionTimerError through
 * DataResponseMessage. Each constructor passes the MessagesEnum ID to the base class, with or
 * without the error payload.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerSessionTimerError;

public class UMSGW_GetPlayerSessionTimerErrorResponse extends DataResponseMessage<GetPlayerSessionTimerError> {

  private static final long serialVersionUID = 1L;
  public static final Integer ID = MessagesEnum.UMSGW_GetPlayerSessionTimerErrorResponse.getId();

  public UMSGW_GetPlayerSessionTimerErrorResponse() {
    super(ID);
  }

  /**
   * Passes the ID and the error payload to the base class together.
   */
  public UMSGW_GetPlayerSessionTimerErrorResponse(GetPlayerSessionTimerError data) {
    super(ID, data);
  }

}
