/*
 * Standalone request with no window id; it carries casino name, language, client platform, type,
 * skin and creferer strings, plus a list of URL types.
 */
package com.bralevo.casino.common.types.game.requests;

import java.util.List;

public interface IGetUrlsRequest {

	String getCasinoName();

	String getLanguage();

	String getClientPlatform();

	String getClientType();

	String getClientSkin();

	String getCreferer();

	List<String> getUrlTypeList();
}
