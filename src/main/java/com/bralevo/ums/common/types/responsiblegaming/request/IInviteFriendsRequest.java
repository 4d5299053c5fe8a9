/*
 * Correlation-id request that carries a poker nickname, a list of email addresses, and
 * remote-create, secret-key and mode strings.
 */
package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.api.ICorrelationIdRequest;

import java.util.List;

public interface IInviteFriendsRequest extends ICorrelationIdRequest 
{
	String getPokerNickName();
	String getRemoteCreate();
	String getSecretKey();
	List<String> getEmails();
	String getMode();
}
