/*
 * Response message that carries a GetRgConfigurationInfo payload through DataResponseMessage. Both
 * constructors tag it with the ID from MessagesEnum; one passes only the ID, the other also the
 * payload.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetRgConfigurationInfo;

public class UMSGW_GetRgConfigurationResponse extends DataResponseMessage<GetRgConfigurationInfo> {

  private static final long serialVersionUID = 1L;
  public static final Integer ID = MessagesEnum.UMSGW_UMSGetRgConfigurationResponse.getId();

  public UMSGW_GetRgConfigurationResponse() {
    super(ID);
  }

  /**
   * Passes the ID and the payload to the base class in one call.
   */
  public UMSGW_GetRgConfigurationResponse(GetRgConfigurationInfo data) {
    super(ID, data);
  }

}
