/*
 * Collects the client, device, locale and session flags shared by every UMS login request, on top
 * of the correlation id and message id from AbstractCorrelationIdGalaxyRequest. A subclass picks
 * the message id. It then either calls the short constructor and fills fields by setter, or calls
 * the long positional constructor, which copies eight of its arguments into fields. The
 * getWaitingMessages field is reachable through two getter names and two setter names, and
 * toString prints only a subset of the fields.
 */
package com.bralevo.system.gateway.security.authentication.messages.galaxy;

import com.bralevo.system.common.types.galaxy.IUmsLoginRequest;

/**
 * Base of the UMS login requests: the client, device and locale data every login carries. The
 * subclasses add the credentials (user name and password, or a token of some kind).
 */
public abstract class OGPSystemBaseLoginRequest extends AbstractCorrelationIdGalaxyRequest implements IUmsLoginRequest
{
    private static final long serialVersionUID = 1L;

    /**
     * Named getWaitingMessages, so its bean getter becomes getGetWaitingMessages;
     * getWaitingMessages() further down reads the same field, and null means the flag was never
     * set.
     */
    private Boolean getWaitingMessages;
    private String clientPlatform;
    private String clientType;
    private String clientVersion;
    /**
     * Primitive int, so it is 0 until setRealMode runs; ILoginService also passes it as an int,
     * never null.
     */
    private int realMode;
    private String ipAddress;
    private String languageCode;
    private String kioskCode;
    private String clientSkin;
    private String timeZoneId;
    private String casinoName;
    private String deviceId;
    private String deviceType;
    private String deliveryPlatform;
    private String deviceBrowser;
    private String osName;
    private String osVersion;
    private String deviceFamily;
    private String gameType;
    private String gameTypePrefix;
    private String clientChannel;
    /**
     * Boolean rather than boolean, so it has three states: null when unset, TRUE or FALSE.
     */
    private Boolean rememberMeLogin;
    private String fingerprint;
    private String token;
    /**
     * Set by the subclasses that log in by user name or email.
     */
    protected String email;

    /**
     * Leaves every field at its default: Strings and Booleans null, realMode 0.
     */
    public OGPSystemBaseLoginRequest(Integer messageId)
    {
        super(messageId);
    }

    /**
     * Positional constructor of the subclasses' full constructors: the arguments the base holds are
     * kept (browser, device id, client type, platform and version, IP address, channel, language);
     * the others are not sent by this client.
     */
    public OGPSystemBaseLoginRequest(Integer messageId, String clientBrowser, String udid, String deviceId, int minutesFromGMT,
            String clientType, String clientPlatform, String clientVersion, String clientIP, String channel, String country,
            Integer currencyId, String language, String password2, String netent, String externalContext, String countryName,
            String stateName, String freespinsPasscode, String citizenship, String residence, String extraValue, String header)
    {
        super(messageId);
        // Arguments are renamed on the way in: clientBrowser fills deviceBrowser, clientIP fills
        // ipAddress, channel fills clientChannel and language fills languageCode.
        this.deviceBrowser = clientBrowser;
        // Only deviceId is stored; called with udid "U1" and deviceId null, the request ends up
        // with deviceId null, because udid is never copied.
        this.deviceId = deviceId;
        this.clientType = clientType;
        this.clientPlatform = clientPlatform;
        this.clientVersion = clientVersion;
        this.ipAddress = clientIP;
        this.clientChannel = channel;
        // minutesFromGMT and country are not turned into timeZoneId or anything else; timeZoneId
        // stays null unless setTimeZoneId is called.
        this.languageCode = language;
    }

    /**
     * Bean-style name for the getWaitingMessages field; it returns the same value as
     * getWaitingMessages().
     */
    public Boolean getGetWaitingMessages()
    {
        return getWaitingMessages;
    }

    public void setGetWaitingMessages(Boolean getWaitingMessages)
    {
        this.getWaitingMessages = getWaitingMessages;
    }

    public String getClientPlatform()
    {
        return clientPlatform;
    }

    public void setClientPlatform(String clientPlatform)
    {
        this.clientPlatform = clientPlatform;
    }

    public String getClientType()
    {
        return clientType;
    }

    public void setClientType(String clientType)
    {
        this.clientType = clientType;
    }

    public String getClientVersion()
    {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion)
    {
        this.clientVersion = clientVersion;
    }

    public int getRealMode()
    {
        return realMode;
    }

    /**
     * Stored as given; no range is checked, so any int reaches the request.
     */
    public void setRealMode(int realMode)
    {
        this.realMode = realMode;
    }

    public String getIpAddress()
    {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress)
    {
        this.ipAddress = ipAddress;
    }

    public String getLanguageCode()
    {
        return languageCode;
    }

    public void setLanguageCode(String languageCode)
    {
        this.languageCode = languageCode;
    }

    public String getKioskCode()
    {
        return kioskCode;
    }

    public void setKioskCode(String kioskCode)
    {
        this.kioskCode = kioskCode;
    }

    public String getClientSkin()
    {
        return clientSkin;
    }

    public void setClientSkin(String clientSkin)
    {
        this.clientSkin = clientSkin;
    }

    public String getTimeZoneId()
    {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId)
    {
        this.timeZoneId = timeZoneId;
    }

    public String getCasinoName()
    {
        return casinoName;
    }

    public void setCasinoName(String casinoName)
    {
        this.casinoName = casinoName;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public String getDeviceType()
    {
        return deviceType;
    }

    public void setDeviceType(String deviceType)
    {
        this.deviceType = deviceType;
    }

    public String getDeliveryPlatform()
    {
        return deliveryPlatform;
    }

    public void setDeliveryPlatform(String deliveryPlatform)
    {
        this.deliveryPlatform = deliveryPlatform;
    }

    public String getDeviceBrowser()
    {
        return deviceBrowser;
    }

    public void setDeviceBrowser(String deviceBrowser)
    {
        this.deviceBrowser = deviceBrowser;
    }

    public String getOsName()
    {
        return osName;
    }

    public void setOsName(String osName)
    {
        this.osName = osName;
    }

    public String getOsVersion()
    {
        return osVersion;
    }

    public void setOsVersion(String osVersion)
    {
        this.osVersion = osVersion;
    }

    public String getDeviceFamily()
    {
        return deviceFamily;
    }

    public void setDeviceFamily(String deviceFamily)
    {
        this.deviceFamily = deviceFamily;
    }

    public String getGameType()
    {
        return gameType;
    }

    public void setGameType(String gameType)
    {
        this.gameType = gameType;
    }

    public String getGameTypePrefix()
    {
        return gameTypePrefix;
    }

    public void setGameTypePrefix(String gameTypePrefix)
    {
        this.gameTypePrefix = gameTypePrefix;
    }

    public String getClientChannel()
    {
        return clientChannel;
    }

    public void setClientChannel(String clientChannel)
    {
        this.clientChannel = clientChannel;
    }

    public Boolean getRememberMeLogin()
    {
        return rememberMeLogin;
    }

    public void setRememberMeLogin(Boolean rememberMeLogin)
    {
        this.rememberMeLogin = rememberMeLogin;
    }

    public String getFingerprint()
    {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint)
    {
        this.fingerprint = fingerprint;
    }

    public String getToken()
    {
        return token;
    }

    /**
     * Not part of toString output, so a printed request never shows the token.
     */
    public void setToken(String token)
    {
        this.token = token;
    }

    /**
     * Whether the server should send the waiting messages after login (the getWaitingMessages field).
     */
    @Override
    public Boolean getWaitingMessages()
    {
        return getWaitingMessages;
    }

    public void setWaitingMessages(Boolean waitingMessages)
    {
        // Writes the same field as setGetWaitingMessages; whichever of the two runs last decides
        // what both getters return.
        this.getWaitingMessages = waitingMessages;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        // email is also protected, so subclasses may assign it directly without calling this
        // setter.
        this.email = email;
    }

    @Override
    public String toString()
    {
        // Prints 13 of the 25 fields. ipAddress, kioskCode, clientSkin, timeZoneId, deviceBrowser,
        // gameType, gameTypePrefix, clientChannel, rememberMeLogin, fingerprint, token and email
        // are left out, and the parent's text is nested at the end.
        return "OGPSystemBaseLoginRequest [clientPlatform=" + clientPlatform + ", clientType=" + clientType + ", clientVersion="
                + clientVersion + ", realMode=" + realMode + ", languageCode=" + languageCode + ", casinoName=" + casinoName
                + ", deviceId=" + deviceId + ", deviceType=" + deviceType + ", deviceFamily=" + deviceFamily + ", deliveryPlatform="
                + deliveryPlatform + ", osName=" + osName + ", osVersion=" + osVersion + ", getWaitingMessages=" + getWaitingMessages
                + ", [" + super.toString() + "]]";
    }
}
