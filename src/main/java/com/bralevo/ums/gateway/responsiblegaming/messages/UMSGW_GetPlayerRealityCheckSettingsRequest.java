/*
 * Request message with no fields of its own for reading reality-check settings. The constructor
 * passes the MessagesEnum ID to the correlation-id request base class, and toString wraps that
 * class's text in this class's name.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetPlayerRealityCheckSettingsRequest;

public class UMSGW_GetPlayerRealityCheckSettingsRequest extends AbstractCorrelationIdGalaxyRequest implements
    IGetPlayerRealityCheckSettingsRequest {

  private static final long serialVersionUID = 1L;
  /**
   * Looked up once at class load; every instance created through the constructor below carries
   * this ID.
   */
  public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerRealityCheckSettingsRequest.getId();

  public UMSGW_GetPlayerRealityCheckSettingsRequest() {
    super(ID);
  }

  @Override
  public String toString() {
    // Only base class state is printed, since this class adds no fields.
    return "UMSGW_GetPlayerRealityCheckSettingsRequest [" + super.toString() + "]" + "]";
  }

}
