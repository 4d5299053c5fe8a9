/*
 * Mutable result of a login with a token: balance, nickname, currency, VIP level, the brokenGames
 * list, several flags and two login times. Setters fill the fields, and getters return them
 * unchanged, with nothing checked or converted. There is no toString override, so Object's default
 * output applies and no field, secret included, appears in it.
 */
package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class LoginWithTokenInfo implements IInfo {
    /**
     * Primitive, like vipLevel, so an unset balance reads as 0 and cannot be told apart from a
     * real zero balance.
     */
    private long balance;
    private String nickname;
    /**
     * setBrokenGames keeps the caller's list reference, so later changes to that list show through
     * getBrokenGames; it is null until set.
     */
    private List<String> brokenGames;
    private String currency;
    private int vipLevel;
    private String secret;
    /**
     * These four flags are boxed Booleans, so each has three states: null when never set, true and
     * false. Unboxing a null one throws NullPointerException.
     */
    private Boolean funProgressiveEnabled;
    private Boolean isJustSignedUp;
    private Boolean isDisabledGaming;
    /**
     * Both login times are held as plain strings; no format is parsed or enforced here.
     */
    private String lastLoginTime;
    private Boolean canBeKickedOut;

    private String loginTime;

    /**
     * Held as a single string; nothing here splits or checks it.
     */
    private String playerJurisdictions;

    public long getBalance() {
        return balance;
    }

    public String getNickname() {
        return nickname;
    }

    public List<String> getBrokenGames() {
        return brokenGames;
    }

    public String getCurrency() {
        return currency;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public String getSecret() {
        return secret;
    }

    public Boolean getFunProgressiveEnabled() {
        return funProgressiveEnabled;
    }

    public Boolean getIsJustSignedUp() {
        return isJustSignedUp;
    }

    public Boolean getIsDisabledGaming() {
        return isDisabledGaming;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public Boolean getCanBeKickedOut() {
        return canBeKickedOut;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setBrokenGames(List<String> brokenGames) {
        this.brokenGames = brokenGames;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setFunProgressiveEnabled(Boolean funProgressiveEnabled) {
        this.funProgressiveEnabled = funProgressiveEnabled;
    }

    public void setIsJustSignedUp(Boolean isJustSignedUp) {
        this.isJustSignedUp = isJustSignedUp;
    }

    public void setIsDisabledGaming(Boolean isDisabledGaming) {
        this.isDisabledGaming = isDisabledGaming;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setCanBeKickedOut(Boolean canBeKickedOut) {
        this.canBeKickedOut = canBeKickedOut;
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
}
