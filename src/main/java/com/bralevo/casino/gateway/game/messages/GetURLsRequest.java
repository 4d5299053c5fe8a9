/*
 * Request bean listing the wanted URL types along with the casino, client and language details
 * they are for. It extends RequestMessage directly, and every field is a nullable value stored as
 * given with no checks.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IGetUrlsRequest;
import com.bralevo.core.messages.api.RequestMessage;
import java.util.List;

/**
 * Asks the game gateway for the URLs of the listed types, for the given casino, skin, platform, client type and language.
 */
public class GetURLsRequest extends RequestMessage implements IGetUrlsRequest {

	private static final long serialVersionUID = 1L;

	/**
	 * Read from the enum when the class loads, so it is not a compile-time constant and cannot
	 * serve as a switch case label.
	 */
	public static final int ID = MessagesEnumCasino.CasinoGetURLsRequest.getId();

	/**
	 * Stored by reference, not copied, so the caller's later edits to the list show in the
	 * request.
	 */
	private List<String> urlTypeList;
	private String casinoName;
	private String clientSkin;
	private String clientPlatform;
	private String clientType;
	private String language;
	private String creferer;

	public GetURLsRequest() {
		super(ID);
	}

	public List<String> getUrlTypeList() {
		return urlTypeList;
	}

	public void setUrlTypeList(List<String> urlTypeList) {
		this.urlTypeList = urlTypeList;
	}

	public String getCasinoName() {
		return casinoName;
	}

	public void setCasinoName(String casinoName) {
		this.casinoName = casinoName;
	}

	public String getClientSkin() {
		return clientSkin;
	}

	public void setClientSkin(String clientSkin) {
		this.clientSkin = clientSkin;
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

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getCreferer() {
		return creferer;
	}

	public void setCreferer(String creferer) {
		this.creferer = creferer;
	}

	@Override
	public String toString() {
		// Prints all seven fields in declaration order, then the base class's text. Unset fields
		// show as null.
		return "GetURLsRequest [urlTypeList=" + urlTypeList + ", casinoName=" + casinoName + ", clientSkin=" + clientSkin + ", clientPlatform=" + clientPlatform + ", clientType=" + clientType + ", language=" + language + ", creferer=" + creferer + ", " + super.toString() + "]";
	}

}
