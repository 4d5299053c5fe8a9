/*
 * Carries the result of a login: session token, its expiration time and maximum idle period,
 * previous login time, username, player code, currency code and a real-mode flag. The correlation
 * id comes from AbstractCorrelationIdInfo. The time values are kept as plain strings with no
 * parsing or format check. The boxed number and flag fields stay null when absent. toString lists
 * every field except the session token's value.
 */
package com.bralevo.core.client.ums.info;

import com.bralevo.core.common.types.api.IData;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class LoginResponseInfo extends AbstractCorrelationIdInfo implements IData {

    /** SessionToken */
    private String sessionToken;

    /** SessionTokenExpirationTime */
    private String sessionTokenExpirationTime;

    /** SessionTokenMaxIdlePeriod */
    private Integer sessionTokenMaxIdlePeriod;

    /** PreviousLoginTime */
    private String previousLoginTime;

    /** UserName */
    private String username;

    /**
     * Boxed Long, so an unset code stays null rather than 0.
     */
    private Long playerCode;

    private String currencyCode;

    /**
     * Can be true, false or null when not set; a caller that unboxes a null value gets
     * NullPointerException.
     */
    private Boolean realMode;

    /**
     * Get the Username property.
     * 
     * @return the Username
     */
    public String getUsername() {
        return username;
    }

    /**
     * Set the Username property.
     * 
     * @param newUsername the Username
     */
    public void setUsername(String newUsername) {
        this.username = newUsername;
    }

    /**
     * Get the SessionToken property.
     * 
     * @return the SessionToken
     */
    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * Set the SessionToken property.
     * 
     * @param newSessionToken the SessionToken
     */
    public void setSessionToken(String newSessionToken) {
        this.sessionToken = newSessionToken;
    }

    /**
     * Get the PreviousLoginTime property.
     * 
     * @return the PreviousLoginTime
     */
    public String getPreviousLoginTime() {
        return previousLoginTime;
    }

    /**
     * Set the PreviousLoginTime property.
     * 
     * @param newPreviousLoginTime the PreviousLoginTime
     */
    public void setPreviousLoginTime(String newPreviousLoginTime) {
        this.previousLoginTime = newPreviousLoginTime;
    }

    /**
     * 
     * @return SessionTokenExpirationTime
     */
    public String getSessionTokenExpirationTime() {
        return sessionTokenExpirationTime;
    }

    /**
     * 
     * @param newSessionTokenExpirationTime SessionTokenExpirationTime
     */
    public void setSessionTokenExpirationTime(String newSessionTokenExpirationTime) {
        // Stored as given; nothing checks that the string holds a valid time.
        this.sessionTokenExpirationTime = newSessionTokenExpirationTime;
    }

    /**
     * 
     * @return SessionTokenMaxIdlePeriod
     */
    public Integer getSessionTokenMaxIdlePeriod() {
        return sessionTokenMaxIdlePeriod;
    }

    /**
     * 
     * @param newSessionTokenMaxIdlePeriod SessionTokenMaxIdlePeriod
     */
    public void setSessionTokenMaxIdlePeriod(Integer newSessionTokenMaxIdlePeriod) {
        // Integer, so a missing value stays null; the code does not state a unit.
        this.sessionTokenMaxIdlePeriod = newSessionTokenMaxIdlePeriod;
    }

    public Long getPlayerCode() {
        return playerCode;
    }

    public void setPlayerCode(Long playerCode) {
        this.playerCode = playerCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Boolean getRealMode() {
        return realMode;
    }

    public void setRealMode(Boolean realMode) {
        this.realMode = realMode;
    }

    @Override
    public String toString() {
        // The session token label is followed by nothing, so the text reads "sessionToken=,
        // sessionTokenExpirationTime=..." with the real token not included. The inherited
        // correlation id is not printed either.
        return "LoginResponseInfo [sessionToken=" + "" + ", sessionTokenExpirationTime="
                + sessionTokenExpirationTime + ", sessionTokenMaxIdlePeriod=" + sessionTokenMaxIdlePeriod
                + ", previousLoginTime=" + previousLoginTime + ", username=" + username + ", playerCode="
                + playerCode + ", currencyCode=" + currencyCode + ", realMode=" + realMode + "]";
    }

}
