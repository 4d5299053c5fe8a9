/*
 * Error response for the remaining-limits lookup, carrying a GetRemainingLimitsError through
 * DataResponseMessage. Each constructor passes the MessagesEnum ID to the base class, with or
 * without the error payload.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetRemainingLimitsError;

public class UMSGW_GetRemainingLimitsErrorResponse extends DataResponseMessage<GetRemainingLimitsError> {

  private static final long serialVersionUID = 1L;
  /**
   * The enum constant used here lacks the UMSGW_ prefix that the sibling messages use, so look it
   * up by this exact name.
   */
  public static final Integer ID = MessagesEnum.UMSGetRemainingLimitsErrorResponse.getId();

  public UMSGW_GetRemainingLimitsErrorResponse() {
    super(ID);
  }

  public UMSGW_GetRemainingLimitsErrorResponse(GetRemainingLimitsError data) {
    super(ID, data);
  }

}
