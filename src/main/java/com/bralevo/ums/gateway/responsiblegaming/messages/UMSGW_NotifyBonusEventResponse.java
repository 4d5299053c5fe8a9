/*
 * Message built on the correlation-id request base class that also holds a reply-to address and a
 * galaxy message ID, read and written through INotifyBonusEventResponse. The constructor fixes the
 * MessagesEnum ID; both extra fields stay null until their setters run, and toString prints them
 * ahead of the base class text.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.INotifyBonusEventResponse;

import java.util.Arrays;

public class UMSGW_NotifyBonusEventResponse extends AbstractCorrelationIdGalaxyRequest
    implements INotifyBonusEventResponse {
  private static final long serialVersionUID = 1L;
  public static final Integer ID = MessagesEnum.UMSGW_NotifyBonusEventResponse.getId();
  /**
   * Boxed Long, so it stays null until setGalaxyMessageId is called, and toString then prints
   * "galaxyMessageId=null".
   */
  private Long galaxyMessageId;
  /**
   * Raw bytes held by reference; the getter and setter pass the same array in and out, so changes
   * made to it by either side show up in this message.
   */
  private byte[] replyToAddress;

  public UMSGW_NotifyBonusEventResponse() {
    super(ID);
  }

  /* (non-Javadoc)
   * @see com.bralevo.ums.common.types.responsiblegaming.request.INotifyBonusEventResponse#
   *    getReplyToAddress()
   */
  @Override
  public byte[] getReplyToAddress() {
    return replyToAddress;
  }

  /**
   * @param replyToAddress the replyToAddress to set
   */
  @Override
  public void setReplyToAddress(byte[] replyToAddress) {
    // Stores the caller's array without copying it or checking for null.
    this.replyToAddress = replyToAddress;
  }

  /**
   * @return the galaxyMessageId
   */
  @Override
  public Long getGalaxyMessageId() {
    return galaxyMessageId;
  }

  /**
   * @param galaxyMessageId the galaxyMessageId to set
   */
  @Override
  public void setGalaxyMessageId(Long galaxyMessageId) {
    this.galaxyMessageId = galaxyMessageId;
  }

  @Override
  public String toString() {
    // Arrays.toString prints each byte as a signed decimal, for example two bytes 1 and -1 print
    // as "[1, -1]", and a null array prints "null".
    return "UMSGW_NotifyBonusEventResponse [replyToAddress=" + Arrays.toString(replyToAddress)
        + ", galaxyMessageId=" + galaxyMessageId + ", [" + super.toString() + "]";
  }

}
