/*
 * Password-bearing authentication request built on the authenticate request base; the password is
 * set after construction and read through the interface getter.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.IGtsPasswordAuthenticateRequest;

/**
 * Authentication request containing the user password.
 */
public class PasswordAuthenticateRequest extends AbstractAuthenticateRequest implements IGtsPasswordAuthenticateRequest {

    private static final long serialVersionUID = 5251951494379751760L;

    /**
     * Message type ID from the casino enum, resolved once and passed up through the base
     * constructor.
     */
    public static final int ID = MessagesEnumCasino.CasinoGtsPasswordAuthenticateRequest.getId();

    private String password;

    public PasswordAuthenticateRequest() {
        super(ID);
    }

    @Override
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PasswordAuthenticateRequest [password=**");
        // Writes the length instead of the password, 0 when null, so a nine-character password
        // gives password=**9**.
        sb.append((password == null? 0 : password.length()));
        sb.append("**");
        sb.append(", ").append(super.toString()).append("]");
        return sb.toString();
    }
	
}
