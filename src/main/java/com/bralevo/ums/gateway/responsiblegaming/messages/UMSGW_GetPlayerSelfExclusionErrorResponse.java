/*
 * Error response for the self-exclusion lookup, carrying a UMSGWGetPlayerSelfExclusionError
 * through DataResponseMessage. Each constructor passes the MessagesEnum ID to the base class, with
 * or without the error payload.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.UMSGWGetPlayerSelfExclusionError;

public class UMSGW_GetPlayerSelfExclusionErrorResponse extends DataResponseMessage<UMSGWGetPlayerSelfExclusionError> {
  private static final long serialVersionUID = 1L;

  /**
   * Declared as a primitive int, unlike the sibling messages, but passed to the same base class
   * constructors.
   */
  public static final int ID = MessagesEnum.UMSGW_UMSGetPlayerSelfExclusionErrorResponse.getId();

  public UMSGW_GetPlayerSelfExclusionErrorResponse() {
      super(ID);
  }

  public UMSGW_GetPlayerSelfExclusionErrorResponse(UMSGWGetPlayerSelfExclusionError data) {
      super(ID, data);
  }


}
