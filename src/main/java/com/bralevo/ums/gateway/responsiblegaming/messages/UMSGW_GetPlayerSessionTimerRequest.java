/*
 * Request message with no fields of its own for reading the session timer. The constructor passes
 * the MessagesEnum ID to the correlation-id request base class, and toString wraps that class's
 * text in this class's name.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetPlayerSessionTimerRequest;

public class UMSGW_GetPlayerSessionTimerRequest extends AbstractCorrelationIdGalaxyRequest implements
    IGetPlayerSessionTimerRequest {

  private static final long serialVersionUID = 1L;
  /**
   * Looked up once at class load; every instance built below carries it.
   */
  public static final Integer ID = MessagesEnum.UMSGW_GetPlayerSessionTimerRequest.getId();

  public UMSGW_GetPlayerSessionTimerRequest() {
    super(ID);
  }

  @Override
  public String toString() {
    // Only base class state is printed, since no fields are declared here.
    return "UMSGW_GetPlayerSessionTimerRequest [" + super.toString() + "]" + "]";
  }

}
