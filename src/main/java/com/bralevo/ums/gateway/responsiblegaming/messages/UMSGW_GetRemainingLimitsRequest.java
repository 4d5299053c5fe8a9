/*
 * Request message for remaining limits that carries a list of LimitDescription entries on top of
 * the correlation-id request base class. The constructor fixes the MessagesEnum ID,
 * setLimitDescriptions fills the list, and getLimitDescriptions satisfies
 * IGetRemainingLimitsRequest. toString prints the list followed by the base class text.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetRemainingLimitsRequest;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.LimitDescription;

import java.util.List;

public class UMSGW_GetRemainingLimitsRequest extends AbstractCorrelationIdGalaxyRequest implements
    IGetRemainingLimitsRequest {

  private static final long serialVersionUID = 1L;
  public static final Integer ID = MessagesEnum.UMSGW_UMSGetRemainingLimitsRequest.getId();

  /**
   * Null until set. The getter returns this same reference rather than a copy, so a reader can
   * change the request's contents through it.
   */
  private List<LimitDescription> limitDescriptions;

  public UMSGW_GetRemainingLimitsRequest() {
    super(ID);
  }

  /* (non-Javadoc)
   * @see com.bralevo.ums.common.types.responsiblegaming.request.IGetRemainingLimitsRequest#
   *    getLimitDescriptions()
   */
  @Override
  public List<LimitDescription> getLimitDescriptions() {
    return limitDescriptions;
  }

  /**
   * @param limitDescriptions the limitDescriptions to set
   */
  public void setLimitDescriptions(List<LimitDescription> limitDescriptions) {
    // Keeps the caller's list reference as is, with no copy, null check or empty check, so later
    // changes the caller makes to the list show through getLimitDescriptions.
    this.limitDescriptions = limitDescriptions;
  }

  @Override
  public String toString() {
    // The list is printed with its own toString, so each entry appears through LimitDescription's
    // toString; a null list prints as "null" and an empty one as "[]".
    return "GetRemainingLimitsRequest [limitDescriptions=" + limitDescriptions + ", ["
        + super.toString() + "]" + "]";
  }

}
