/*
 * Read-only view of everything a login request carries, from user name and client details to game
 * mode and broken-game version. Every getter returns a reference type, so an implementation may
 * return null for any of them.
 */
package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.system.common.types.api.game.GameMode;

public interface ILoginRequest {

    String getUserName();

    @Deprecated //changed to clienttype
    String getClientType();

    String getOsName();

    String getUserAgent();

    String getCasinoName();

    String getLang();

    String getMultiDialogSupport();

    Integer getNormalflash();

    String getDeviceId();

    GameMode getMode();

    String getVersion();

    String getClienttype();
    
    String getClientPlatform();
    
    String getDeviceFamily();

    String getDeliveryPlatform();

    Boolean getWebchatsupport();

    Integer getBrokenGameVersion();
}
