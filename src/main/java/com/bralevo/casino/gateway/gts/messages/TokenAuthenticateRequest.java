/*
 * Carries the token used to authenticate with the GTS under its own message id, on top of the
 * fields shared through AbstractAuthenticateRequest.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.IGtsTokenAuthenticateRequest;

/**
 * Authenticates with the GTS by a token, as PasswordAuthenticateRequest does by a password.
 */
public class TokenAuthenticateRequest extends AbstractAuthenticateRequest implements IGtsTokenAuthenticateRequest {

    private static final long serialVersionUID = 1L;

    public static final int ID = MessagesEnumCasino.CasinoGtsTokenAuthenticateRequest.getId();

    /**
     * Null until setToken is called; toString then reports its length as 0.
     */
    private String token;

    public TokenAuthenticateRequest() {
        super(ID);
    }

    @Override
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * For example, a four-character token prints as token=**4**, so the token text never appears
     * in this toString output.
     */
    @Override
    public String toString() {
        // Like the password form, only the length of the secret is printed.
        return "TokenAuthenticateRequest [token=**" + (token == null ? 0 : token.length()) + "**, " + super.toString() + "]";
    }
}
