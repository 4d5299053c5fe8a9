/*
 * Error response for the product-limits lookup, carrying a GetPlayerProductLimitsError through
 * DataResponseMessage. Each constructor passes the MessagesEnum ID to the base class, with or
 * without the error payload.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerProductLimitsError;

public class UMSGW_GetPlayerProductLimitsErrorResponse extends DataResponseMessage<GetPlayerProductLimitsError> {
  private static final long serialVersionUID = 1L;

  /**
   * The ID comes from an enum constant whose name differs from this class name, so search
   * MessagesEnum by that constant when tracing it.
   */
  public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerProductLimitsErrorResponse.getId();

  public UMSGW_GetPlayerProductLimitsErrorResponse() {
      super(ID);
  }

  public UMSGW_GetPlayerProductLimitsErrorResponse(GetPlayerProductLimitsError data) {
      super(ID, data);
  }


}
