/*
 * Session-token login request for a game title, extending the shared login base; it also carries a
 * fingerprint string exposed through the interface getter. Fields are filled through setters after
 * the no-argument constructor.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.IGtsLoginWithTokenRequest;
import com.bralevo.system.gateway.security.authentication.messages.AbstractLoginRequest;

/**
 * Request to login with a given session token
 */
public class GtsLoginWithTokenRequest extends AbstractLoginRequest implements IGtsLoginWithTokenRequest {

    private static final long serialVersionUID = 3957001275801994002L;

    /**
     * Message type ID from the casino enum, fixed at class load and passed to the base
     * constructor.
     */
    public static final int ID = MessagesEnumCasino.CasinoGtsLoginWithTokenRequest.getId();

    private String gameTitle;
    private String sessionToken;
    private String fingerprint;

    public GtsLoginWithTokenRequest() {
        super(ID);
    }

    @Override
    public String getGameTitle() {
        return gameTitle;
    }

    @Override
    public String getSessionToken() {
        return sessionToken;
    }

    @Override
    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    @Override
    public String toString() {
        // Prints the token as its length between asterisks, 0 when null, and leaves the
        // fingerprint out of the string.
        return "GtsLoginWithTokenRequest [gameTitle=" + gameTitle
                + ",sessionToken=**" + (sessionToken == null ? 0 : sessionToken.length()) + "**, " + super.toString()
                + "]";
    }
}
