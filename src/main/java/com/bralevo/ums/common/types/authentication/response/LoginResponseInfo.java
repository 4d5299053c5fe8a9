/*
 * Carries the result of a login: the session token with its expiry string and idle limit, the
 * previous login time, a validation-data object, the username and player code, the currency, the
 * real-mode flag, a remember-me token and a list of follow-up actions. Setters store each
 * reference as given and getters return it unchanged, with no checks or defensive copies. The copy
 * constructor copies only part of this state, and toString masks the two tokens but prints
 * everything else raw.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IData;
import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.system.common.types.api.security.authentication.ValidationDataInfo;
import com.bralevo.ums.common.types.authentication.notification.pojo.ActionDataWrapper;

import java.util.List;

public class LoginResponseInfo extends AbstractCorrelationIdInfo implements IData {
    private String sessionToken;
    private String sessionTokenExpirationTime;
    /**
     * Boxed Integer: it is null until set, and unboxing it into an int then throws
     * NullPointerException.
     */
    private Integer sessionTokenMaxIdlePeriod;
    private String previousLoginTime;
    /**
     * Declared as ValidationDataInfo, so any of this package's SessionValidationBy*Info subclasses
     * can be stored here.
     */
    private ValidationDataInfo sessionValidationData;
    private String username;
    private Long playerCode;
    private String currencyCode;
    /**
     * Three states: true, false, or null when unset; writing if (getRealMode()) throws
     * NullPointerException on null.
     */
    private Boolean realMode;
    private String rememberMeToken;
    private List<ActionDataWrapper> actions;

    public LoginResponseInfo() {
    }
    /**
     * Copies six fields: the session token, previous login time, validation data, username, expiry
     * time and idle period. playerCode, currencyCode, realMode, rememberMeToken and actions stay
     * null, and the validation object is shared rather than cloned. A null copyFrom gives an
     * all-null instance instead of throwing.
     */
    public LoginResponseInfo(LoginResponseInfo copyFrom) {
        if (copyFrom != null) {
            setSessionToken(copyFrom.getSessionToken());
            setPreviousLoginTime(copyFrom.getPreviousLoginTime());
            setValidationInfo(copyFrom.getValidationInfo());
            setUsername(copyFrom.getUsername());
            setSessionTokenExpirationTime(copyFrom.getSessionTokenExpirationTime());
            setSessionTokenMaxIdlePeriod(copyFrom.getSessionTokenMaxIdlePeriod());
        }
    }
    
    
    /**
     * @return the username
     */
    public String getUsername() {
        return username;
    }

    /**
     * @param username the username to set
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    /**
     * This accessor pair for sessionValidationData is named ValidationInfo, so JavaBeans
     * introspection sees a property called validationInfo.
     */
    public ValidationDataInfo getValidationInfo() {
        return sessionValidationData;
    }

    public void setValidationInfo(ValidationDataInfo sessionValidationData) {
        this.sessionValidationData = sessionValidationData;
    }

    public String getPreviousLoginTime() {
        return previousLoginTime;
    }

    public void setPreviousLoginTime(String previousLoginTime) {
        this.previousLoginTime = previousLoginTime;
    }
    
    /**
     * @return the sessionTokenExpirationTime
     */
    public String getSessionTokenExpirationTime() {
        return sessionTokenExpirationTime;
    }

    /**
     * @param sessionTokenExpirationTime the sessionTokenExpirationTime to set
     */
    public void setSessionTokenExpirationTime(String sessionTokenExpirationTime) {
        this.sessionTokenExpirationTime = sessionTokenExpirationTime;
    }

    
    /**
     * @return the sessionTokenMaxIdlePeriod
     */
    public Integer getSessionTokenMaxIdlePeriod() {
        return sessionTokenMaxIdlePeriod;
    }

    /**
     * @param sessionTokenMaxIdlePeriod the sessionTokenMaxIdlePeriod to set
     */
    public void setSessionTokenMaxIdlePeriod(Integer sessionTokenMaxIdlePeriod) {
        this.sessionTokenMaxIdlePeriod = sessionTokenMaxIdlePeriod;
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

    public String getRememberMeToken() {
        return rememberMeToken;
    }

    public void setRememberMeToken(String rememberMeToken) {
        this.rememberMeToken = rememberMeToken;
    }
    
    /**
     * @return the actions
     */
    public List<ActionDataWrapper> getActions() {
        // Returns the stored list itself, so changes a caller makes to it also change this
        // response.
        return actions;
    }
    /**
     * @param actions the actions to set
     */
    public void setActions(List<ActionDataWrapper> actions) {
        this.actions = actions;
    }

    @Override
    public String toString() {
        // Only sessionToken and rememberMeToken go through SecurityUtils.getMaskedPartiallyValue;
        // username and the other fields are concatenated directly, and the parent's toString is
        // appended in brackets.
        return "LoginResponseInfo [sessionToken=" + SecurityUtils.getMaskedPartiallyValue(sessionToken) + ", sessionTokenExpirationTime=" + sessionTokenExpirationTime + ", sessionTokenMaxIdlePeriod="
        		+ sessionTokenMaxIdlePeriod + ", previousLoginTime=" + previousLoginTime + ", sessionValidationData=" + sessionValidationData + ", username=" + username
        		+ ", playerCode=" + playerCode + ", currencyCode=" + currencyCode + ", realMode=" + realMode + ", rememberMeToken=" + SecurityUtils.getMaskedPartiallyValue(rememberMeToken) + ", actions=" + actions
        		+ ", [" + super.toString() +  "]" + "]";
    }
}
