/*
 * Request message with no fields of its own. Its constructor tags it with the ID looked up from
 * MessagesEnum and hands that to the correlation-id request base class, and toString wraps the
 * base class text.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetPlayerMissingLimitsRequest;

public class UMSGW_GetPlayerMissingLimitsRequest extends AbstractCorrelationIdGalaxyRequest implements
    IGetPlayerMissingLimitsRequest {

  private static final long serialVersionUID = 1L;
  /**
   * Resolved once when the class loads, so every instance built by the no-argument constructor
   * carries this same ID.
   */
  public static final Integer ID = MessagesEnum.UMSGW_GetPlayerMissingLimitsRequest.getId();

  public UMSGW_GetPlayerMissingLimitsRequest() {
    super(ID);
  }

  @Override
  public String toString() {
    // The base class's toString output is embedded between brackets, so any correlation data it
    // prints appears inside this message's label.
    return "UMSGW_GetPlayerMissingLimitsRequest [" + super.toString() + "]" + "]";
  }

}
