/*
 * Request message with no fields of its own for reading a player's self-exclusion state. The
 * constructor passes the MessagesEnum ID to the correlation-id request base class, and toString
 * wraps that class's text.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IUMSGWGetPlayerSelfExclusionRequest;

public class UMSGW_GetPlayerSelfExclusionRequest extends AbstractCorrelationIdGalaxyRequest implements
    IUMSGWGetPlayerSelfExclusionRequest {

  private static final long serialVersionUID = 1L;
  /**
   * Resolved once at class load and shared by every instance this constructor builds.
   */
  public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerSelfExclusionRequest.getId();

  public UMSGW_GetPlayerSelfExclusionRequest() {
    super(ID);
  }

  @Override
  public String toString() {
    // Only base class state is printed, since this class declares no fields.
    return "UMSGW_GetPlayerSelfExclusionRequest [" + super.toString() + "]" + "]";
  }

}
