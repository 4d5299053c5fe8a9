/*
 * Request message for inviting friends by email. It carries a list of addresses, a mode, a
 * secretKey, a remoteCreate value and a poker nickname. The three-argument constructor fixes mode
 * and remoteCreate, then calls the full constructor, which in turn calls the no-arg one, so the
 * superclass always receives ID. toString passes each email and the secretKey through
 * SecurityUtils.getMaskedValue before printing.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.http.AbstractCorrelationIdHttpRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IInviteFriendsRequest;

import java.util.ArrayList;
import java.util.List;

public class CASHIER_InviteFriendsRequest extends AbstractCorrelationIdHttpRequest implements IInviteFriendsRequest {

  	private static final long serialVersionUID = 2195419478048024940L;

    public static final Integer ID = MessagesEnum.CASHIER_UMSInviteFriendsRequest.getId();
    
	/**
	 * Starts as an empty list with initial capacity 4. The full constructor and setEmails replace
	 * it with the caller's list object, which may be null.
	 */
	private List<String> emails = new ArrayList<String>(4);
	private String mode;
	private String secretKey;
	/**
	 * The default of 1 applies only to the no-arg constructor; the full constructor overwrites it
	 * with whatever is passed, null included.
	 */
	private String remoteCreate = "1";
	private String pokerNickName;
	
    public CASHIER_InviteFriendsRequest() {
        super(ID);
    }
    
    public CASHIER_InviteFriendsRequest(List<String> emails, String mode,
    		String secretKey, String remoteCreate,
    		String pokerNickName) {
    	this();
    	this.emails = emails;
    	this.mode = mode; 
    	this.secretKey = secretKey; 
    	this.remoteCreate = remoteCreate;
    	this.pokerNickName = pokerNickName;
    }
    
    /**
     * Shortcut for the common case: mode becomes real and remoteCreate becomes 1, with the other
     * three values passed through.
     */
    public CASHIER_InviteFriendsRequest(List<String> emails, 
    		String secretKey, String pokerNickName) {
    	this(emails, "real", secretKey, "1", pokerNickName);
    }
    
	@Override
	public List<String> getEmails() {
		return emails;
	}

	public void setEmails(List<String> emails) {
		this.emails = emails;
	}

	@Override
	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	@Override
	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}
	
	@Override
	public String getRemoteCreate() {
		return remoteCreate;
	}

	public void setRemoteCreate(String remoteCreate) {
		this.remoteCreate = remoteCreate;
	}

	@Override
	public String getPokerNickName() {
		return pokerNickName;
	}

	public void setPokerNickName(String pokerNickName) {
		this.pokerNickName = pokerNickName;
	}

	@Override
    public String toString() {
		// Masked copy built in a new list, so the stored emails are untouched; a null emails list
		// prints as [].
		List<String> emailsSecure = new ArrayList<String>();
		if (emails != null) {
			for (String email : emails) {
				emailsSecure.add(SecurityUtils.getMaskedValue(email));
			}
		}
        // mode, remoteCreate and pokerNickName print as stored, while secretKey goes through
        // getMaskedValue like the emails.
        return "InviteFriendsRequest [" +
				"emails=" + emailsSecure +
				", mode=" + mode +
				", secretKey=" + SecurityUtils.getMaskedValue(secretKey) +
				", remoteCreate=" + remoteCreate +
				", pokerNickName=" + pokerNickName +
               ", [" + super.toString() + "]" + "]";
    }
}
