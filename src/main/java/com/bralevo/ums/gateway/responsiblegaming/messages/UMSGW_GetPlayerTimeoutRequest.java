/*
 * Request message for player timeouts that adds one optional Integer, count, to the correlation-id
 * request base class. The constructor fixes the MessagesEnum ID, setCount fills the field, and
 * getCount satisfies IGetPlayerTimeoutRequest.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetPlayerTimeoutRequest;

public class UMSGW_GetPlayerTimeoutRequest extends AbstractCorrelationIdGalaxyRequest implements
    IGetPlayerTimeoutRequest {

  /**
   * A fixed non-default serial version, unlike the siblings, so serialized forms stay compatible
   * only while this value is kept.
   */
  private static final long serialVersionUID = 4568762038207478503L;
  public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerTimeoutRequest.getId();
  /**
   * Boxed, so it can be null when no count was set; getCount then returns null and toString prints
   * "count=null".
   */
  private Integer count ;

  public UMSGW_GetPlayerTimeoutRequest() {
    super(ID);
  }

  @Override
  public String toString() {
    return "GetPlayerTimeoutRequest [count=" + count + ", [" + super.toString() + "]" + "]";
  }

  @Override
  public Integer getCount() {
    return count;
  }

  public void setCount(Integer count) {
    // Stored as given, with no range check, so zero, negative or null values pass through.
    this.count = count;
  }

}
