/*
 * Bundles the casino login result as five plain strings, each set through its own setter; no field
 * is parsed or checked, so loginTime and playerJurisdictions keep whatever text they were given.
 */
package com.bralevo.system.common.types.api.security.authentication;

/**
 * The token a successful casino login returns: who logged in, the session's secret key, currency,
 * login time and the player's jurisdictions.
 */
public class AuthenticationToken implements IAuthenticationToken {

    private static final long serialVersionUID = 1L;

    private String userName;
    /**
     * Held in clear text in the object; only toString masks it, so getSecretKey returns the full
     * value to any caller.
     */
    private String secretKey;
    private String currency;
    private String loginTime;
    private String playerJurisdictions;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getPlayerJurisdictions() {
        return playerJurisdictions;
    }

    public void setPlayerJurisdictions(String playerJurisdictions) {
        this.playerJurisdictions = playerJurisdictions;
    }

    /**
     * Only the secret key goes through getMaskedValue; userName, currency, loginTime and
     * playerJurisdictions are printed as held, and getSimpleName labels the output with the
     * runtime class.
     */
    @Override
    public String toString() {
        // The secret key is masked.
        return getClass().getSimpleName() + " [userName=" + userName + ", secretKey="
                + com.bralevo.core.common.types.api.SecurityUtils.getMaskedValue(secretKey) + ", currency=" + currency
                + ", loginTime=" + loginTime + ", playerJurisdictions=" + playerJurisdictions + "]";
    }
}
