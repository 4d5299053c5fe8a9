/*
 * Error response for the responsible-gaming configuration lookup, carrying a
 * GetRgConfigurationError through DataResponseMessage. Each constructor passes the MessagesEnum ID
 * to the base class, with or without the error payload.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetRgConfigurationError;

public class UMSGW_GetRgConfigurationErrorResponse extends DataResponseMessage<GetRgConfigurationError> {

  private static final long serialVersionUID = 1L;
  public static final Integer ID = MessagesEnum.UMSGW_UMSGetRgConfigurationErrorResponse.getId();

  public UMSGW_GetRgConfigurationErrorResponse() {
    super(ID);
  }

  /**
   * Passes the ID and the error payload to the base class together.
   */
  public UMSGW_GetRgConfigurationErrorResponse(GetRgConfigurationError data) {
    super(ID, data);
  }

}
