/*
 * Response message that carries a GetPlayerRealityCheckSettingsInfo payload through
 * DataResponseMessage. Both constructors tag it with the ID from MessagesEnum; one passes only the
 * ID, the other also the payload.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerRealityCheckSettingsInfo;

public class UMSGW_GetPlayerRealityCheckSettingsResponse extends DataResponseMessage<GetPlayerRealityCheckSettingsInfo> {

  private static final long serialVersionUID = 1L;
  public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerRealityCheckSettingsResponse.getId();

  public UMSGW_GetPlayerRealityCheckSettingsResponse() {
    super(ID);
  }

  /**
   * Passes the ID and the payload in one call to the base class.
   */
  public UMSGW_GetPlayerRealityCheckSettingsResponse(GetPlayerRealityCheckSettingsInfo data) {
    super(ID, data);
  }

}
