/*
 * Terms-and-conditions file request selecting casino, client platform and type, language, skin,
 * version, type and content type, with a nullable Boolean string-format flag.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface IGetTermsAndConditionsFileRequest extends IGalaxyRequest {
    String getCasinoName();
    String getClientPlatform();
    String getClientType();
    String getContentType();
    String getLanguage();
    String getSkin();
    Boolean getStringFormat();
    String getTcVersion();
    String getType();
}
