package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.api.game.GameMode;
import com.bralevo.system.common.types.api.security.authentication.ILoginRequest;

/**
 * The Abstract login request provides implementation for generic login request
 * fields.
 *
 */
public abstract class AbstractLoginRequest extends RequestMessage implements ILoginRequest
{
    private String userName;
    private GameMode mode;
    private String version;
    /**
     * Deprecated, but still read by getClientType and still printed by toString. It is a different
     * field from clienttype below, which differs only in letter case.
     */
    @Deprecated
    private String clientType;
    private String lang;
    private String casinoName;
    private String deviceId;

    /**
     * Written by both setClienttype and setRealClientType, so whichever of those two is called
     * last wins.
     */
    private String clienttype;
    private String clientPlatform;

    private String userAgent;
    private String deliveryPlatform;
    private String deviceFamily;
    private String osName;
    private String multiDialogSupport;
    /**
     * Boxed types, so null means the value was not supplied. That is distinct from false or 0, and
     * unboxing a null here throws.
     */
    private Boolean webchatsupport;
    private Integer normalflash;
    private Integer brokenGameVersion;

    /**
     * The default constructor for abstract login request with message id
     *
     * @param id
     *            - The id to set as a message id
     */
    public AbstractLoginRequest(Integer id)
    {
        // Every login request subclass passes its own message id here, so the id is fixed for the
        // life of the object.
        super(id);
    }

    /*
     * (non-Javadoc)
     * @see com.bralevo.system.common.types.api.security.authentication.ILoginRequest#getDeviceId()
     */
    @Override
    public String getDeviceId()
    {
        return deviceId;
    }

    /**
     * Setter for device id parameter
     *
     * @param deviceId
     *            - The deviceId to set
     */
    public void setDeviceId(final String deviceId)
    {
        this.deviceId = deviceId;
    }

    /*
     * (non-Javadoc)
     * @see com.bralevo.system.common.types.api.security.authentication.ILoginRequest#getUserName()
     */
    @Override
    public String getUserName()
    {
        return userName;
    }

    /**
     * Setter for username parameter
     *
     * @param userName
     *            - The username to set
     */
    public void setUserName(final String userName)
    {
        this.userName = userName;
    }

    /*
     * (non-Javadoc)
     * @see com.bralevo.system.common.types.api.security.authentication.ILoginRequest#getMode()
     */
    @Override
    public GameMode getMode()
    {
        return mode;
    }

    /**
     * Setter for game mode parameter
     *
     * @param mode
     *            - The mode to set
     */
    public void setMode(final GameMode mode)
    {
        this.mode = mode;
    }

    /*
     * (non-Javadoc)
     * @see com.bralevo.system.common.types.api.security.authentication.ILoginRequest#getVersion()
     */
    @Override
    public String getVersion()
    {
        return version;
    }

    /**
     * Setter for game version parameter
     *
     * @param version
     *            - The version to set
     */
    public void setVersion(final String version)
    {
        this.version = version;
    }

    /*
     * (non-Javadoc)
     * @see com.bralevo.system.common.types.api.security.authentication.ILoginRequest#getClientType()
     */
    @Override
    @Deprecated
    public String getClientType()
    {
        return clientType;
    }

    /**
     * Setter for client type parameter
     *
     * @param clientType
     *            - The client type to set
     */
    public void setClientType(final String clientType)
    {
        this.clientType = clientType;
    }

    /*
     * (non-Javadoc)
     * @see com.bralevo.system.common.types.api.security.authentication.ILoginRequest#getLang()
     */
    @Override
    public String getLang()
    {
        return lang;
    }

    /**
     * Setter for language parameter
     *
     * @param lang
     *            - The language to set
     */
    public void setLang(final String lang)
    {
        this.lang = lang;
    }

    /**
     * Setter for casino name parameter
     *
     * @param casinoName
     *            - The casino name to set
     */
    public void setCasinoName(final String casinoName)
    {
        this.casinoName = casinoName;
    }

    /*
     * (non-Javadoc)
     * @see com.bralevo.system.common.types.api.security.authentication.ILoginRequest#getCasinoName()
     */
    @Override
    public String getCasinoName()
    {
        return casinoName;
    }

    /*
     * (non-Javadoc)
     * @see com.bralevo.system.common.types.api.security.authentication.ILoginRequest#getClienttype()
     */
    @Override
    public String getClienttype()
    {
        return clienttype;
    }

    /**
     * Setter for client type parameter
     *
     * @param clienttype
     *            - The client type to set
     */
    public void setClienttype(final String clienttype)
    {
        this.clienttype = clienttype;
    }

    /*
     * (non-Javadoc)
     * @see com.bralevo.system.common.types.api.security.authentication.ILoginRequest#getClientPlatform()
     */
    @Override
    public String getClientPlatform()
    {
        return clientPlatform;
    }

    /**
     * Setter for client platform parameter
     *
     * @param clientPlatform
     *            - The client platform to set
     */
    public void setClientPlatform(final String clientPlatform)
    {
        this.clientPlatform = clientPlatform;
    }

    /**
     * Setter for real client type parameter
     *
     * @param realClientType
     *            - The clienttype to set
     */
    public void setRealClientType(final String realClientType)
    {
        // This is an alias for setClienttype and writes the same field. It does not touch the
        // deprecated clientType field.
        this.clienttype = realClientType;
    }

    /*
     * (non-Javadoc)
     * @see com.bralevo.system.common.types.api.security.authentication.ILoginRequest#getUserAgent()
     */
    @Override
    public String getUserAgent()
    {
        return userAgent;
    }

    /**
     * Setter for user agent parameter
     *
     * @param userAgent
     *            - The user agent to set
     */
    public void setUserAgent(final String userAgent)
    {
        this.userAgent = userAgent;
    }

    /*
     * (non-Javadoc)
     * @see com.bralevo.system.common.types.api.security.authentication.ILoginRequest#getMultiDialogSupport()
     */
    @Override
    public String getMultiDialogSupport()
    {
        return multiDialogSupport;
    }

    /**
     * Setter for additional value to check whether multidialog can be created
     * for current session or not
     *
     * @param multiDialogSupport
     *            - The additional value to set
     */
    public void setMultiDialogSupport(final String multiDialogSupport)
    {
        this.multiDialogSupport = multiDialogSupport;
    }

    /*
     * (non-Javadoc)
     * @see com.bralevo.system.common.types.api.security.authentication.ILoginRequest#getDeliveryPlatform()
     */
    @Override
    public String getDeliveryPlatform()
    {
        return deliveryPlatform;
    }

    /**
     * Setter for deliveryPlatform parameter
     *
     * @param deliveryPlatform
     *            - The deliveryPlatform to set
     */
    public void setDeliveryPlatform(final String deliveryPlatform)
    {
        this.deliveryPlatform = deliveryPlatform;
    }

    /*
     * (non-Javadoc)
     * @see com.bralevo.system.common.types.api.security.authentication.ILoginRequest#getDeviceFamily()
     */
    @Override
    public String getDeviceFamily()
    {
        return deviceFamily;
    }

    /**
     * Setter for deviceFamily parameter
     *
     * @param deviceFamily
     *            - The deviceFamily to set
     */
    public void setDeviceFamily(final String deviceFamily)
    {
        this.deviceFamily = deviceFamily;
    }

    /*
     * (non-Javadoc)
     * @see com.bralevo.system.common.types.api.security.authentication.ILoginRequest#getOsName()
     */
    @Override
    public String getOsName()
    {
        return osName;
    }

    /**
     * Setter for osName parameter
     *
     * @param osName
     *            - The osName to set
     */
    public void setOsName(final String osName)
    {
        this.osName = osName;
    }

    /*
     * (non-Javadoc)
     * @see com.bralevo.system.common.types.api.security.authentication.ILoginRequest#getWebchatsupport()
     */
    @Override
    public Boolean getWebchatsupport()
    {
        return webchatsupport;
    }

    /**
     * Setter for parameter that supports webchat or not
     *
     * @param webchatsupport
     *            - The webchatsupport status
     */
    public void setWebchatsupport(Boolean webchatsupport)
    {
        this.webchatsupport = webchatsupport;
    }

    /*
     * (non-Javadoc)
     * @see com.bralevo.system.common.types.api.security.authentication.ILoginRequest#getNormalflash()
     */
    @Override
    public Integer getNormalflash()
    {
        return normalflash;
    }

    /**
     * Setter for 'Normal Flash' parameter
     *
     * @param normalflash
     *            - The parameter with normal flash information
     */
    public void setNormalflash(Integer normalflash)
    {
        this.normalflash = normalflash;
    }

    /*
     * (non-Javadoc)
     * @see com.bralevo.system.common.types.api.security.authentication.ILoginRequest#getBrokenGameVersion()
     */
    @Override
    public Integer getBrokenGameVersion()
    {
        return brokenGameVersion;
    }

    /**
     * Setter for brokenGameVersion parameter
     *
     * @param brokenGameVersion
     *            - The brokenGameVersion to set
     */
    public void setBrokenGameVersion(final Integer brokenGameVersion)
    {
        this.brokenGameVersion = brokenGameVersion;
    }

    /**
     * Prints every field, including userName and deviceId, and then wraps the parent's output. The
     * same output appears inside LoginRequest's toString.
     */
    @Override
    public String toString()
    {
        return "AbstractLoginRequest [userName=" + userName + ", mode=" + mode + ", version=" + version
                + ", clientType=" + clientType + ", lang=" + lang + ", casinoName=" + casinoName + ", deviceId="
                + deviceId + ", clienttype=" + clienttype + ", clientPlatform=" + clientPlatform + ", userAgent="
                + userAgent + ", deliveryPlatform=" + deliveryPlatform + ", deviceFamily=" + deviceFamily + ", osName="
                + osName + ", multiDialogSupport=" + multiDialogSupport + ", webchatsupport=" + webchatsupport
                + ", normalflash=" + normalflash + ", brokenGameVersion=" + brokenGameVersion + ", ["
                + super.toString() + "]" + "]";
    }
}
