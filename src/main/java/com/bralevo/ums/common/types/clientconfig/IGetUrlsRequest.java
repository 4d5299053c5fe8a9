/*
 * Request contract for fetching URLs. It adds casino, client type, language, skin, creferer and
 * platform values, plus a list of URL types, to IGalaxyRequest.
 */
package com.bralevo.ums.common.types.clientconfig;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

public interface IGetUrlsRequest extends IGalaxyRequest {
	String getCasinoName();
	String getClientType();
	String getLanguage();
    List<String> getUrlTypeList();
    String getClientSkin();
    String getCreferer();
    String getClientPlatform();
}
