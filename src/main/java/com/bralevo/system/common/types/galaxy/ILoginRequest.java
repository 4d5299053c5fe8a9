package com.bralevo.system.common.types.galaxy;

/**
 * Base interface for all login requests
 *
 */
public interface ILoginRequest extends IGalaxyRequest {

    /**
     * Modes for login process: demo real
     */
    public int getRealMode();

    /**
     * Gets device id.
     */
    public String getDeviceId();

    /**
     * Gets the remember-me login flag.
     */
    public Boolean getRememberMeLogin();

    /**
     * Gets IP address.
     */
    public String getIpAddress();

    /**
     * Gets language code.
     */
    public String getLanguageCode();

    /**
     * Gets time zone id.
     */
    public String getTimeZoneId();

    /**
     * Gets OS name.
     *
     * @return OS name
     */
    public String getOsName();

    /**
     * Gets OS version.
     *
     * @return OS version
     */
    String getOsVersion();

    /**
     * Gets device type.
     *
     * @return device type
     */
    public String getDeviceType();

    /**
     * Gets device family.
     *
     * @return device family
     */
    public String getDeviceFamily();

    /**
     * Gets device browser.
     *
     * @return device browser
     */
    public String getDeviceBrowser();

    /**
     * Gets game type.
     *
     * @return game type
     */
    public String getGameType();

    /**
     * Gets a prefix for a game type.
     *
     * @return game type prefix
     */
    public String getGameTypePrefix();

    /**
     * Gets client version.
     *
     * @return client version
     */
    public String getClientVersion();

    /**
     * Gets client type.
     *
     * @return indicates desktop version/webstart/xpress etc.
     */
    public String getClientType();

    /**
     * Sets client type.
     *
     * @param clientType client type
     */
    public void setClientType(String clientType);

    /**
     * Gets client platform.
     *
     * @return flash/Java etc.
     */
    public String getClientPlatform();
    
    /**
     * Sets client platform.
     *
     * @param clientPlatform flash/Java etc.
     */
    public void setClientPlatform(String clientPlatform);
    
    /**
     * Gets client Channel.
     *
     * @return Channel/mobile etc.
     */
     public String getClientChannel();

    /**
     * Gets Kiosk Code.
     *
     * @return Kiosk Code
     */
    public String getKioskCode();
    
    /**
     * Gets Casino name.
     *
     * @return Casino Name
     */
    public String getCasinoName();

	/**
	 * Skin and delivery platform carry no documented format; they pass through as plain strings.
	 */
	public String getClientSkin();

	public String getDeliveryPlatform();

    
}
