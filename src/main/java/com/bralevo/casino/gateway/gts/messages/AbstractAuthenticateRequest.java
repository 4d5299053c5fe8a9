/*
 * Holds the login details that authentication request messages share: who is logging in, to which
 * casino, from which client platform, type and version, plus the play mode, stake and winnings
 * limits, device id and game title. Each subclass supplies its message id through the constructor.
 * Every field is then filled by its setter and read back by its getter, with no checks or derived
 * values in between.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.core.messages.api.RequestMessage;

public abstract class AbstractAuthenticateRequest extends RequestMessage {
    /**
     * Changing this value makes any stream written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 6056911371710102297L;

    private String userName;
    private String casinoName;
    private String clientPlatform;
    private String clientType;
    private String clientVersion;
    private String playFor;
    /**
     * This is a primitive long, so an unset limit reads as 0 rather than null; minStake and
     * maxStake behave the same way.
     */
    private long maxWinnings;

    private String deviceId;
    private long   minStake;
    private long   maxStake;
    private String gameTitle;

    /**
     * The class is abstract, so each concrete subclass passes its own message id here for the base
     * RequestMessage.
     */
    public AbstractAuthenticateRequest(Integer id) {
        super(id);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCasinoName(String casinoName) {
        this.casinoName = casinoName;
    }

    public void setClientPlatform(String clientPlatform) {
        this.clientPlatform = clientPlatform;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setPlayFor(String playFor) {
        this.playFor = playFor;
    }

    public String getUserName() {
        return userName;
    }

    public String getCasinoName() {
        return casinoName;
    }

    public String getClientPlatform() {
        return clientPlatform;
    }

    public String getClientType() {
        return clientType;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getPlayFor() {
        return playFor;
    }

    public long getMaxWinnings() {
        return maxWinnings;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getMinStake() {
        return minStake;
    }

    public long getMaxStake() {
        return maxStake;
    }

    public String getGameTitle() {
        return gameTitle;
    }

    public void setMaxWinnings(long maxWinnings) {
        this.maxWinnings = maxWinnings;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMinStake(long minStake) {
        this.minStake = minStake;
    }

    public void setMaxStake(long maxStake) {
        this.maxStake = maxStake;
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    @Override
    public String toString() {
        // The label stays AbstractAuthenticateRequest whatever the runtime subclass is, and the
        // base message's own text comes last inside the brackets.
        return "AbstractAuthenticateRequest [userName=" + userName
                + ", casinoName=" + casinoName
                + ", clientPlatform=" + clientPlatform
                + ", clientType=" + clientType
                + ", clientVersion=" + clientVersion
                + ", playFor=" + playFor
                + ", maxWinnings=" + maxWinnings
                + ", deviceId=" + deviceId
                + ", minStake=" + minStake
                + ", maxStake=" + maxStake
                + ", gameTitle=" + gameTitle
                + ", " + super.toString()
                + "]";
    }

}
