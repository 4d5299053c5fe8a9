/*
 * Carries the inputs of a login-by-token request as a RequestMessage. These cover user and session
 * identity, client build and mode, locale and time zone, device details, game context and a few
 * extra identifiers. It is built with the no-argument constructor and filled field by field
 * through setters. Nothing is validated or derived here, so each value reaches the receiver
 * exactly as set. All fields except realMode are object types and stay null until set.
 */
package com.bralevo.core.client.ums.messages;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class UMSGW_LoginByTokenRequest extends RequestMessage {

    /**
     * The id is resolved once from MessagesEnum at class initialisation, and every instance is
     * created with this same id.
     */
    public static final Integer ID = MessagesEnum.UMSGW_UMSLoginByTokenRequest.getId();

    private String userName;
    private String sessionToken;
    /**
     * This is a Boolean rather than a boolean, so an unset value is null and callers reading it
     * must handle three states. The getter name getGetWaitingMessages follows the bean pattern
     * applied to this field name.
     */
    private Boolean getWaitingMessages;
    private String clientPlatform;
    private String clientType;
    private String clientVersion;
    /**
     * This is the only primitive field. If setRealMode is never called it reads as 0, and toString
     * then prints realMode=0, so an unset value cannot be told apart from an explicit 0.
     */
    private int realMode;
    private String ipAddress;
    private String languageCode;
    private String kioskCode;
    private String clientSkin;
    private String timeZoneId;
    private String casinoName;

    //Device identification
    private String deviceId;
    private String deviceType;
    private String deliveryPlatform;
    private String deviceBrowser;
    private String osName;
    private String osVersion;
    private String deviceFamily;

    /**
     * gameType and gameTypePrefix are kept as two separate strings, and nothing here combines them
     * or checks one against the other.
     */
    private String gameType;
    private String gameTypePrefix;
    private String clientChannel;
    private String email;
    /**
     * email, fingerprint and token are stored as given, with no format check, and any string,
     * empty or null, is accepted.
     */
    private String fingerprint;
    private String token;


    /**
     * Passes only the id to the superclass. No field gets a default, so a caller that skips a
     * setter sends null for that string or 0 for realMode.
     */
    public UMSGW_LoginByTokenRequest() {
        super(ID);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * sessionToken is kept apart from token. Each has its own accessor pair, and neither setter
     * reads or changes the other field.
     */
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public Boolean getGetWaitingMessages() {
        return getWaitingMessages;
    }

    public void setGetWaitingMessages(Boolean getWaitingMessages) {
        this.getWaitingMessages = getWaitingMessages;
    }

    public String getClientPlatform() {
        return clientPlatform;
    }

    public void setClientPlatform(String clientPlatform) {
        this.clientPlatform = clientPlatform;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public int getRealMode() {
        return realMode;
    }

    public void setRealMode(int realMode) {
        this.realMode = realMode;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * ipAddress is a free-form string, and no parsing or address check is done here.
     */
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getKioskCode() {
        return kioskCode;
    }

    public void setKioskCode(String kioskCode) {
        this.kioskCode = kioskCode;
    }

    public String getClientSkin() {
        return clientSkin;
    }

    public void setClientSkin(String clientSkin) {
        this.clientSkin = clientSkin;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public String getCasinoName() {
        return casinoName;
    }

    public void setCasinoName(String casinoName) {
        this.casinoName = casinoName;
    }


    public String getDeviceId() { return deviceId; }

    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

    public String getDeviceType() { return deviceType; }

    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }

    public String getDeliveryPlatform() { return deliveryPlatform; }

    public void setDeliveryPlatform(String deliveryPlatform) { this.deliveryPlatform = deliveryPlatform; }

    public String getDeviceBrowser() { return deviceBrowser; }

    public void setDeviceBrowser(String deviceBrowser) { this.deviceBrowser = deviceBrowser; }

    public String getOsName() { return osName; }

    public void setOsName(String osName) { this.osName = osName; }

    public String getOsVersion() { return osVersion; }

    public void setOsVersion(String osVersion) { this.osVersion = osVersion; }

    public String getDeviceFamily() { return deviceFamily; }

    public void setDeviceFamily(String deviceFamily) { this.deviceFamily = deviceFamily; }

    public String getGameType() { return gameType; }

    public void setGameType(String gameType) { this.gameType = gameType; }

    public String getGameTypePrefix() { return gameTypePrefix; }

    public void setGameTypePrefix(String gameTypePrefix) { this.gameTypePrefix = gameTypePrefix; }

    public String getClientChannel() { return clientChannel; }

    public void setClientChannel(String clientChannel) { this.clientChannel = clientChannel; }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Builds a braced name='value' list that quotes the string fields and leaves
        // getWaitingMessages and realMode unquoted, so a null string prints in quotes, for example
        // userName='null'. The list covers every field except sessionToken. After the closing
        // brace it appends super.toString(), so base request state follows.
        return "UMSGW_LoginByTokenRequest{" +
                "userName='" + userName + '\'' +
                ", getWaitingMessages=" + getWaitingMessages +
                ", clientPlatform='" + clientPlatform + '\'' +
                ", clientType='" + clientType + '\'' +
                ", clientVersion='" + clientVersion + '\'' +
                ", realMode=" + realMode +
                ", ipAddress='" + ipAddress + '\'' +
                ", languageCode='" + languageCode + '\'' +
                ", kioskCode='" + kioskCode + '\'' +
                ", clientSkin='" + clientSkin + '\'' +
                ", timeZoneId='" + timeZoneId + '\'' +
                ", casinoName='" + casinoName + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deliveryPlatform='" + deliveryPlatform + '\'' +
                ", deviceBrowser='" + deviceBrowser + '\'' +
                ", osName='" + osName + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", deviceFamily='" + deviceFamily + '\'' +
                ", gameType='" + gameType + '\'' +
                ", gameTypePrefix='" + gameTypePrefix + '\'' +
                ", clientChannel='" + clientChannel + '\'' +
                ", email='" + email + '\'' +
                ", fingerprint='" + fingerprint + '\'' +
                ", token='" + token + '\'' +
                "} " + super.toString();
    }
}
