/*
 * Message built on the correlation-id request base class that also holds a reply-to address and a
 * galaxy message ID, read and written through INotifyPlayerSelfExclusionResponse. The constructor
 * fixes the MessagesEnum ID; both extra fields stay null until set, and toString prints them
 * before the base class text.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.INotifyPlayerSelfExclusionResponse;

import java.util.Arrays;

public class UMSGW_NotifyPlayerSelfExclusionResponse extends AbstractCorrelationIdGalaxyRequest
    implements INotifyPlayerSelfExclusionResponse {
  private static final long serialVersionUID = 1L;
  public static final Integer ID = MessagesEnum.UMSGW_NotifyPlayerSelfExclusionResponse.getId();
  /**
   * Boxed Long, so it stays null until setGalaxyMessageId runs, and toString then prints
   * "galaxyMessageId=null".
   */
  private Long galaxyMessageId;
  /**
   * Held by reference; the getter returns this same array, so a caller that changes it changes
   * this message too.
   */
  private byte[] replyToAddress;

  public UMSGW_NotifyPlayerSelfExclusionResponse() {
    super(ID);
  }

  @Override
  public byte[] getReplyToAddress() {
    // Returns the stored array itself, or null if setReplyToAddress was never called.
    return replyToAddress;
  }

  /**
   * @param replyToAddress the replyToAddress to set
   */
  @Override
  public void setReplyToAddress(byte[] replyToAddress) {
    // Keeps the caller's array as is, with no copy and no null check.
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
    // Arrays.toString prints each byte as a signed decimal, for example bytes 10 and -128 print as
    // "[10, -128]", and a null array prints "null".
    return "UMSGW_NotifyPlayerSelfExclusionResponse [replyToAddress="
        + Arrays.toString(replyToAddress) + ", galaxyMessageId=" + galaxyMessageId + ", ["
        + super.toString() + "]";
  }

}
