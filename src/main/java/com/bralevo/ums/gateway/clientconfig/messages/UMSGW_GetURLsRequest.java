/*
 * Request for URLs that carries casino name, skin, platform, client type, language, a referer and
 * the list of URL types wanted. It extends AbstractCorrelationIdGalaxyRequest and exposes each
 * value through the IGetUrlsRequest getters. Values arrive through the setters or through Gson
 * deserialization. No field is checked or parsed in this class, so any of them may be null.
 */
package com.bralevo.ums.gateway.clientconfig.messages;

import com.google.gson.annotations.SerializedName;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.clientconfig.IGetUrlsRequest;

import java.util.List;

public class UMSGW_GetURLsRequest extends AbstractCorrelationIdGalaxyRequest implements IGetUrlsRequest {

	private static final long serialVersionUID = 1146973089129884813L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetURLSRequest.getId();
	
	private String casinoName;
	/**
	 * Null until the list constructor or setUrlTypeList supplies it. The getter returns this same
	 * reference, so a caller that changes the returned list changes the list held here.
	 */
	private List<String> urlTypeList = null;
	private String clientSkin;
	private String clientPlatform;
	/**
	 * Gson writes this field as clienttype and reads it from clienttype, clientType, ClientType or
	 * Clienttype. If several of these keys appear in one JSON object, the one parsed last is kept.
	 */
	@SerializedName(value = "clienttype", alternate = { "clientType", "ClientType", "Clienttype" })
	private String clientType;
	private String language;
	private String creferer;
	
	public UMSGW_GetURLsRequest() {
		super(ID);
	}

	public UMSGW_GetURLsRequest(List<String> urlTypeList) {
		// Chaining to this() sets the message id before the list is stored, so both constructors
		// type the message the same way.
		this();
		this.urlTypeList = urlTypeList;
	}

	@Override
	public String getCasinoName() {
		return casinoName;
	}

	public void setCasinoName(String casinoName) {
		this.casinoName = casinoName;
	}

	@Override
	public List<String> getUrlTypeList() {
		return urlTypeList;
	}

	public void setUrlTypeList(List<String> urlTypeList) {
		this.urlTypeList = urlTypeList;
	}

	@Override
	public String getClientSkin() {
		return clientSkin;
	}

	public void setClientSkin(String clientSkin) {
		this.clientSkin = clientSkin;
	}

    @Override	
	public String getClientPlatform() {
		return clientPlatform;
	}

	@Override
	public String getClientType() {
		return clientType;
	}

	@Override
	public String getLanguage() {
		return language;
	}

	public void setClientPlatform(String clientPlatform) {
		this.clientPlatform = clientPlatform;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	@Override
	public String getCreferer() {
		return creferer;
	}

	public void setCreferer(String creferer) {
		this.creferer = creferer;
	}
	
	@Override
	public String toString() {
		// The label printed is GetURLsRequest. The list prints through its own toString, and unset
		// fields print as the text null.
		return "GetURLsRequest [urlTypeList=" + urlTypeList 
				+ ", casinoName=" + casinoName 
				+ ", clientSkin=" + clientSkin 
				+ ", clientPlatform=" + clientPlatform 
				+ ", clientType=" + clientType 
				+ ", language=" + language 
				+ ", creferer=" + creferer 
				+ ", [" + super.toString() +"]]";
	}
	
}
