/*
 * Reply sent back for a balance-change notification. Although it answers a notification, it is
 * built on the correlation-ID request base, which supplies the message ID handling. It stores a
 * galaxy message ID and a reply-to address held as raw bytes, both exposed through interface
 * getters and setters.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.wallet.notificationresponse.INotifyBalanceChange;

import java.util.Arrays;

public class UMSGW_NotifyBalanceChangeNotificationResponse extends AbstractCorrelationIdGalaxyRequest implements INotifyBalanceChange{

	private static final long serialVersionUID = -5842527596860873208L;

	public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_NotifyBalanceChangeNotificationResponse.getId();
	
	/**
	 * Boxed Long, so it stays null until set.
	 */
	private Long galaxyMessageId;

	/**
	 * Stored and returned by reference, not copied. A caller that modifies the array after passing
	 * it to setReplyToAddress, or after reading it, changes this message's value.
	 */
	private byte[] replyToAddress;

	public UMSGW_NotifyBalanceChangeNotificationResponse() {
		super(ID);
	}

	@Override
	public Long getGalaxyMessageId() {
		return galaxyMessageId;
	}

	@Override
	public void setGalaxyMessageId(Long galaxyMessageId) {
		this.galaxyMessageId =galaxyMessageId;
		
	}

	@Override
	public byte[] getReplyToAddress() {
		return replyToAddress;
	}

	@Override
	public void setReplyToAddress(byte[] replyToAddress) {
		this.replyToAddress=replyToAddress;
		
	}

	@Override
	public String toString() {
		// Arrays.toString prints the bytes as a list of numbers, or "null" when unset, rather than
		// the array's identity hash.
		return "UMSGW_NotifyBalanceChangeNotificationResponse [galaxyMessageId=" + galaxyMessageId
				+ ", replyToAddress=" + Arrays.toString(replyToAddress) + ", [" +
				super.toString() + "]";
	}
}
